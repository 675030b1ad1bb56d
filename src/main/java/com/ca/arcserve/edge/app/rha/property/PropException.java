/*
 * Groups the checked exceptions of the property layer. Each one extends PropertyException, carries
 * the id of the property or object involved, available from getId, and builds its message from
 * that id.
 */
package com.ca.arcserve.edge.app.rha.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

public final class PropException
{

    public static class PropertyException extends Exception
    {
        /**
         * Never null: a null id passed to the constructor leaves this empty.
         */
        private String id = "";

        public PropertyException(String fault, String id)
        {
            super(fault);
            if (id != null)
            {
                this.id = id;
            }
        }

        public String getId()
        {
            return id;
        }
    }
    
    public static class IllegalProperty extends PropertyException
    {
        private static final long serialVersionUID = 1L;

        /**
         * Has no associated id, so getId returns an empty string.
         */
        public IllegalProperty(String fault)
        {
            super(fault, "");
        }
    }

    public static class DuplicatedProperty extends PropertyException
    {
        private static final long serialVersionUID = 1L;

        public DuplicatedProperty(String id)
        {
            super(String.format("Duplicated Property id = %s", id), id);
        }
    }

    public static class UnmatchedObject extends PropertyException
    {
        private static final long serialVersionUID = 1L;

        public UnmatchedObject(String id)
        {
            super(String.format("id = %s.", id), id);
        }
    }

    public static class UnmatchedProperty extends PropertyException
    {
        private static final long serialVersionUID = 1L;
        private PropConstants.PropType type;

        /**
         * The message holds both types and the value, but only the source type is kept for
         * getType.
         */
        public UnmatchedProperty(String baseId, PropConstants.PropType srcType, PropConstants.PropType destType, String value)
        {
            super(String.format("Unmatched Property ID = %s, SRC Type = %s DES Type=%s value=%s.", baseId, srcType, destType, value), baseId);
            setType(srcType);
        }

        public PropConstants.PropType getType()
        {
            return type;
        }

        public void setType(PropConstants.PropType type)
        {
            this.type = type;
        }
    }

    public static class UnfoundObject extends PropertyException
    {

        private static final long serialVersionUID = 1L;

        /**
         * Its message reads like UnfoundProperty's apart from spacing, so callers tell them apart
         * by class.
         */
        public UnfoundObject(String id)
        {
            super(String.format("The property  %s has not found.", id), id);
        }
    }

    public static class UnfoundProperty extends PropertyException
    {

        private static final long serialVersionUID = 1L;

        public UnfoundProperty(String id)
        {
            super(String.format("The property %s has not found.", id), id);
        }
    }
}
