package com.ca.arcserve.edge.app.rha.csdatacollector.data.logs;

import java.math.BigInteger;
import java.util.Date;

/**
 * BaseLog: the time and the unique id shared by every control service log item.
 *
 */
public class BaseLog
{
	/**
	 * -1 marks a log id that has not been set; the time starts at the epoch.
	 */
	private BigInteger logId = BigInteger.valueOf(-1);
	
	private Date logTime = new Date(0);
	
	public BaseLog() {}
	
	public Date getLogTime()
	{
		return logTime;
	}
	
	public void setLogTime(Date logTime)
	{
		this.logTime = logTime;
	}
	
	public BigInteger getLogId()
	{
		return logId;
	}
	
	public void setLogId(BigInteger logId)
	{
		this.logId = logId;
	}
}
