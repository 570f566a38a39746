// Stand-in for the EasyAds ad aggregator SDK: a piece of work to run on the main thread.
package com.easyads.itf;

public interface BaseEnsureListener {
    void ensure();
}
