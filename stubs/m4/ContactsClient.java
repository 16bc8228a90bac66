// Stand-in for the Google sign-in client (host: Google Play services).
package m4;

import android.content.Context;

public class ContactsClient {
    public final Context context;
    public final boolean flag;

    public ContactsClient(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
