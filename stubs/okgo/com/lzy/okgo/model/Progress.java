// Stand-in for OkGo's Progress (com.lzy.okgo), written from this app's calls.
package com.lzy.okgo.model;

/**
 * The share of a download done (0..1) and its total size in bytes.
 */
public class Progress {

    public float fraction;
    public long totalSize;
}
