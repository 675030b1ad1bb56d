/*
 * Holds multi-valued properties read from a "data" element whose child elements each carry a "val"
 * attribute. The generic base keeps the values in a list and converts each value to and from text
 * through subclass hooks. setMultientryNodeValue rebuilds the XML children from that list. The
 * string, IP and IP-mask variants share plain-text conversion and differ only in their type; the
 * number variant parses values as Long. Only setValue, appendValue and the subclass setValue
 * overloads rewrite the XML. The other mutators change only the list until one of those runs.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropMultientryEx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.Holder;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PropMutlientryImpl
{
    public static abstract class PropMultientryImpl<T> extends Properties.Prop<PropMultientryEx<T>> implements IPropMultientryEx<T>
    {
        private static final long serialVersionUID = -3343718652334126301L;
        /**
         * Each child's value, in document order; setMultientryNodeValue writes them back in this
         * order.
         */
        public List<T> values = new ArrayList<T>();
        protected String childLabel = "";
        protected String childType = "";

        protected abstract T convertFromStr(String valuestr);

        protected abstract String convertToStr(T value);

        public PropMultientryImpl(Element node, boolean keepXmlNode)
        {
            super(node, keepXmlNode);
            // A default type that each subclass constructor then replaces with its own.
            type = PropConstants.PropType.TYPE_MULTIENTRY_T;
            // This constructor loads values from the children only when keepXmlNode is false;
            // otherwise the list starts empty.
            if (!keepXmlNode)
            {
                initNodeValue(node);
            }
            // The outer element's label and val become the label and type of every child that
            // setMultientryNodeValue writes, matching the layout built by
            // createMultiEntryPropertyNode.
            Attr labelAttr = node.getAttributeNode("label");
            if (labelAttr != null)
            {
                childLabel = labelAttr.getValue();
            }

            Attr childTypeAttr = node.getAttributeNode("val");
            if (childTypeAttr != null)
            {
                childType = childTypeAttr.getValue();
            }

        }

        @Override
        protected boolean initNodeValue(Element node)
        {
            if (null == node)
            {
                return false;
            }

            Attr valAttr;
            Node childNode;
            // Only element children with a "val" attribute count, so whitespace text nodes are
            // skipped; for numbers, a non-numeric val throws NumberFormatException from
            // Long.valueOf.
            for (int i = 0; i < node.getChildNodes().getLength(); i++)
            {
                childNode = node.getChildNodes().item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    valAttr = ((Element) childNode).getAttributeNode("val");
                    if (valAttr != null)
                    {
                        values.add(convertFromStr(valAttr.getValue()));
                    }
                }

            }
            return true;
        }

        public abstract boolean compareValue(String newValueStr, int start_index);

        public int getCount()
        {
            if (null != values)
            {
                return values.size();
            }
            else
            {
                return 0;
            }
        }

        /**
         * An index outside 0 to size-1 returns false and leaves the holder untouched.
         */
        public boolean getValue(Holder<T> value, int index)
        {
            if (index < 0 || index >= values.size())
            {
                return false;
            }
            value.value = values.get(index);

            return true;
        }

        
        /**
         * Removes every child from the end, then writes one "data" child per list value, using
         * xmlNode and the container inherited from Prop.
         */
        protected boolean setMultientryNodeValue()
        {
            for (int i = xmlNode.getChildNodes().getLength() - 1; i >= 0; i--)
            {
                xmlNode.removeChild(xmlNode.getChildNodes().item(i));
            }

            Element childNode;
            Attr labelAttr;
            Attr valAttr;
            Attr typeAttr;

            for (int i = 0; i < values.size(); i++)
            {
                childNode = getContainer().createXmlNode("data");
                labelAttr = getContainer().createXmlAttribute("label", childLabel);
                childNode.getAttributes().setNamedItem(labelAttr);

                valAttr = getContainer().createXmlAttribute("val", convertToStr(values.get(i)));
                childNode.getAttributes().setNamedItem(valAttr);

                typeAttr = getContainer().createXmlAttribute("type", childType);
                childNode.getAttributes().setNamedItem(typeAttr);

                xmlNode.appendChild(childNode);

            }

            return true;
        }

        /**
         * The valid index range includes size, which appends. With two values, index 1 replaces,
         * index 2 appends and index 3 returns false. The result is that of the XML rewrite.
         */
        public boolean setValue(T value, int index)
        {
            if (index < 0 || index > values.size())
            {
                return false;
            }

            if (index < values.size())
            {
                values.set(index, value);
            }
            else if (index == values.size())
            {
                values.add(value);
            }
            return setMultientryNodeValue();
        }

        
        /**
         * Changes only the list; the XML children are unchanged.
         */
        public boolean removeValue(int index)
        {
            if (index < 0 || index >= values.size())
            {
                return false;
            }

            values.remove(index);
            return true;
        }

        /**
         * Clears only the list, not the XML children.
         */
        public void removaAll()
        {
            if (values.size() > 0)
            {

                values.clear();
            }
        }

        public boolean appendValue(T value)
        {
            return setValue(value, values.size());
        }

        /**
         * Adds to the list without rewriting the XML, and always reports true.
         */
        public boolean appendValues(List<T> list)
        {
            values.addAll(list);
            return true;
        }

        /**
         * Returns a copy, so changing it does not change the stored values.
         */
        public List<T> getList()
        {
            ArrayList<T> list = new ArrayList<T>();
            for (T item : values)
            {
                list.add(item);
            }
            return list;
        }
        
        /**
         * The result comes from ArrayList.addAll, so an empty list gives false even though the old
         * values are cleared.
         */
        public boolean setValues(List<T> list)
        {
            values.clear();
            return values.addAll(list);
        }

    }

    public static class PropMultientryString extends PropMultientryImpl<String>
    {
        private static final long serialVersionUID = 4160871714108937978L;

        public PropMultientryString(Element node, boolean keepXmlNode)
        {
            super(node, keepXmlNode);
            type = PropConstants.PropType.TYPE_MULTIENTRY_STRING_T;
        }

        @Override
        public String convertToStr(String value)
        {
            return value;
        }

        @Override
        public String convertFromStr(String valuestr)
        {
            return valuestr;
        }

        @Override
        public boolean compareValue(String newValueStr, int start_index)
        {
            return false;
        }

        /**
         * Replaces every value with the other property's list, then rewrites the XML children.
         */
        @Override
        public boolean setValue(PropMultientryEx<String> propMultiEntryString)
        {
            values.clear();
            appendValues(propMultiEntryString.getList());
            return setMultientryNodeValue();
        }

        /**
         * Builds a separate PropMultientryEx carrying this property's id, type and values.
         */
        @Override
        public PropMultientryEx<String> clone()
        {
            PropMultientryEx<String> prop = new PropMultientryEx<String>();
            prop.setId(getId());
            prop.setType(type);
            prop.setValues(values);
            return prop;
        }

        @Override
        public void removaAll()
        {
            values.clear();
        }
    }

    public static class PropMultientryIPMask extends PropMultientryString
    {
        private static final long serialVersionUID = 653994336523776307L;

        public PropMultientryIPMask(Element node, boolean keepXmlNode)
        {
            super(node, keepXmlNode);
            type = PropConstants.PropType.TYPE_MULTIENTRY_IPMASK_T;
        }
    }

    public static class PropMultientryIP extends PropMultientryString
    {
        private static final long serialVersionUID = -2195130196078984347L;

        public PropMultientryIP(Element node, boolean keepXmlNode)
        {
            super(node, keepXmlNode);
            type = PropConstants.PropType.TYPE_MULTIENTRY_IP_T;
        }
    }

    public static class PropMultientryNumber extends PropMultientryImpl<Long>
    {
        private static final long serialVersionUID = -353751937128176077L;

        public PropMultientryNumber(Element node, boolean keepXmlNode)
        {
            super(node, keepXmlNode);
            type = PropConstants.PropType.TYPE_MULTIENTRY_NUMBER_T;
        }

        @Override
        public String convertToStr(Long value)
        {
            return value.toString();
        }

        @Override
        public boolean compareValue(String newValueStr, int start_index)
        {
            return false;
        }

        /**
         * This overload returns false and changes nothing; the one taking a PropMultientryImpl
         * does the replacement.
         */
        @Override
        public boolean setValue(PropMultientryEx<Long> propMultiEntry)
        {
            return false;
        }

        /**
         * Replaces every value with the other property's list, then rewrites the XML children.
         */
        public boolean setValue(PropMultientryImpl<Long> propMultiEntry)
        {
            values.clear();
            appendValues(propMultiEntry.getList());
            return setMultientryNodeValue();
        }
        
        @Override
        public PropMultientryEx<Long> clone()
        {
            PropMultientryEx<Long> prop = new PropMultientryEx<Long>();
            prop.setId(getId());
            prop.setType(type);
            prop.setValues(values);
            return prop;
        }

        @Override
        public Long convertFromStr(String valuestr)
        {
            // "12" gives 12L; text that is not a decimal number throws NumberFormatException.
            return Long.valueOf(valuestr);
        }
    }

}
