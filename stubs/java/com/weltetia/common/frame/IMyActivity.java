// Stub (host app): marks an activity the request groups can be tied to.
package com.weltetia.common.frame;

public interface IMyActivity {
}
