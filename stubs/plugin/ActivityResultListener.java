// Stand-in for the Flutter embedding's activity-result listener (host: Flutter engine).
package plugin;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent intent);
}
