// Stand-in for one of androidx.activity's visual media types of the photo picker (host: androidx activity library).
package picker;

public class ImageAndVideoFilter implements MediaFilter {
}
