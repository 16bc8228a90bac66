/*
 * Immutable pair of account type and name that converts to a two-entry map and compares by value,
 * with hashCode consistent with equals.
 */
package account;

import java.util.Map;

import core.KeyValue;

import collections.MapUtils;

import checks.Equality;

/** Represents a contacts account. */
public final class ContactAccount {
  /** Account type. */
  public final String type;

  /** Account name. */
  public final String name;

  /**
   * Calling getClass() on each argument throws NullPointerException for null, so both fields are
   * never null, which hashCode relies on.
   */
  public ContactAccount(String type, String name) {
    type.getClass();
    name.getClass();
    this.type = type;
    this.name = name;
  }

  public final Map toMap() {
    return MapUtils.mapOf(new KeyValue("type", type), new KeyValue("name", name));
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ContactAccount)) return false;

    var account = (ContactAccount) o;

    if (!Equality.areEqual(type, account.type)) return false;
    if (!Equality.areEqual(name, account.name)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // Uses the usual 31-multiplier combination, so accounts with equal type and name always get
    // equal hashes.
    var result = type.hashCode();
    result = 31 * result + name.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    return "Account(type=" + type + ", name=" + name + ")";
  }
}
