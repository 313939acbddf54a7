// Stand-in for the Koo live-classroom SDK's StreamList (AdapterJni's stream table); not served.
package com.media;

import java.util.concurrent.CopyOnWriteArrayList;

public class StreamList extends CopyOnWriteArrayList<MediaParams> {
}
