/*
 * Declares one callback receiving an activity's request code, result code and intent.
 */
package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

public interface IUpload {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
