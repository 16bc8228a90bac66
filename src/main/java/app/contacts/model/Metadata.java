/*
 * A record of contact-level provider facts, held by Contact.android. Boxed types let each fact be
 * absent as null, and all six fields take part in equals and hashCode, down to the nested
 * LookupInfo and the debug map, so a change in any of them changes Contact equality.
 */
package app.contacts.model;

import java.util.Map;
import java.util.Objects;

import checks.Equality;

/** Contact-level Android facts; any part may be null. */
public final class Metadata {
    /**
     * Boxed, so null is distinct from FALSE and compares unequal to it.
     */
    public final Boolean isFavorite;
    public final String customRingtone;
    public final Boolean sendToVoicemail;
    /**
     * Boxed Long; null means no timestamp was read, not zero.
     */
    public final Long lastUpdatedTimestamp;
    public final LookupInfo lookupInfo;
    /** Data rows as column maps, grouped by mimetype. */
    public final Map debugData;

    public Metadata(Boolean isFavorite, String customRingtone, Boolean sendToVoicemail, Long lastUpdatedTimestamp, LookupInfo lookupInfo, Map debugData) {
        this.isFavorite = isFavorite;
        this.customRingtone = customRingtone;
        this.sendToVoicemail = sendToVoicemail;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.lookupInfo = lookupInfo;
        this.debugData = debugData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Metadata)) return false;
        Metadata that = (Metadata) other;
        // Map equality compares entries regardless of insertion order, so debugData built in a
        // different row order can still be equal.
        return Equality.areEqual(isFavorite, that.isFavorite) && Equality.areEqual(customRingtone, that.customRingtone)
                && Equality.areEqual(sendToVoicemail, that.sendToVoicemail) && Equality.areEqual(lastUpdatedTimestamp, that.lastUpdatedTimestamp)
                && Equality.areEqual(lookupInfo, that.lookupInfo) && Equality.areEqual(debugData, that.debugData);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(isFavorite, customRingtone, sendToVoicemail, lastUpdatedTimestamp, lookupInfo, debugData);
    }

    @Override
    public final String toString() {
        return "Metadata(isFavorite=" + isFavorite + ", customRingtone=" + customRingtone + ", sendToVoicemail=" + sendToVoicemail + ", lastUpdatedTimestamp=" + lastUpdatedTimestamp + ", lookupInfo=" + lookupInfo + ", debugData=" + debugData + ")";
    }
}
