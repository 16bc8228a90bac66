// Stand-in for androidx.activity's visual media type of the photo picker (host: androidx activity library).
package picker;

public interface MediaFilter {
}
