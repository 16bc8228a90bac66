/*
 * Identifies where a contact property is stored by a data id and a raw contact id, either possibly
 * null, with value equality over both.
 */
package app.contacts.data;

import java.util.LinkedHashMap;

public final class PropertyMetadata {
    public final String dataId;
    public final String rawContactId;

    public PropertyMetadata(String dataId, String rawContactId) {
        this.dataId = dataId;
        this.rawContactId = rawContactId;
    }

    public final LinkedHashMap toValues() {
        LinkedHashMap map = new LinkedHashMap();
        // Keys appear in insertion order, dataId then rawContactId; null ids are left out, so two
        // nulls give an empty map.
        if (dataId != null) map.put("dataId", dataId);
        if (rawContactId != null) map.put("rawContactId", rawContactId);
        return map;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PropertyMetadata)) return false;
        PropertyMetadata that = (PropertyMetadata) other;
        if (!checks.Equality.areEqual(dataId, that.dataId)) return false;
        return checks.Equality.areEqual(rawContactId, that.rawContactId);
    }

    @Override
    public final int hashCode() {
        // Null ids count as 0, so a record with both ids null hashes to 0.
        int result = dataId != null ? dataId.hashCode() : 0;
        result = 31 * result + (rawContactId != null ? rawContactId.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "PropertyMetadata(dataId=" + dataId + ", rawContactId=" + rawContactId + ")";
    }
}
