// Stand-in for a record a Google services client returns (host: Google Play services).
package model;

public class Record {
}
