// Stands in for ActiveAndroid's TypeSerializer (com.activeandroid, not served): maps a field type
// the database cannot hold to one it can, on save and on load.
package com.activeandroid.serializer;

/**
 * Converts between a field type and the type stored in its column. Registered through
 * {@link com.activeandroid.Configuration.Builder#addTypeSerializer(Class)}; needs a no-argument
 * constructor.
 */
public abstract class TypeSerializer {

    /**
     * @return the field type this serializer handles
     */
    public abstract Class<?> getDeserializedType();

    /**
     * @return the type stored in the column (String, a number type or Boolean)
     */
    public abstract Class<?> getSerializedType();

    /**
     * @param data a field value, may be null
     * @return the value to store
     */
    public abstract Object serialize(Object data);

    /**
     * @param data a stored value, may be null
     * @return the field value
     */
    public abstract Object deserialize(Object data);

}
