// Stand-in for the publisher SDK's answer callback (it can't be had here).
package com.appfame.southeastasia.sdk.listener;

import android.os.Bundle;

public interface OnProcessListener {

	void finishProcess(int message, Bundle bundle);
}
