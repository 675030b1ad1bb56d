<?xml version="1.0" encoding="UTF-8"?>
<!-- One host's <statistics> element of the control service's scenario statistics as an HTML table. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/statistics">
		<table class="host_statistics">
			<tr><th>I18NString_Host_Index</th><td><xsl:value-of select="@host_index"/></td></tr>
			<tr><th>I18NString_Host_State</th><td><xsl:value-of select="@host_state"/></td></tr>
			<tr><th>I18NString_Host_State_Ex</th><td><xsl:value-of select="@host_state_ex"/></td></tr>
			<tr><th>I18NString_Spool_Size</th><td><xsl:value-of select="(.//spool_space)[last()]/@spool_size"/></td></tr>
			<xsl:for-each select=".//to_host">
				<tr>
					<th>I18NString_Sent_To_Host <xsl:value-of select="@host_index"/></th>
					<td><xsl:value-of select="sum(.//overalldata/@synch_byte)"/> / <xsl:value-of select="sum(.//overalldata/@synch_file)"/></td>
				</tr>
			</xsl:for-each>
		</table>
	</xsl:template>
</xsl:stylesheet>
