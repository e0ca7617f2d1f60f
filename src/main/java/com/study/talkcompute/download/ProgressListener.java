package com.study.talkcompute.download;

/**
 * Each call reports the cumulative bytes read, the total size, the bytes from that single read,
 * whether reading is done, and the elapsed time.
 */
public interface ProgressListener {
    /**
     * @param aBytesRead      表示目前已经读取的字节数
     * @param aContentLength  表示整个文件的总字节数
     * @param aDownloadSpeed  表示单次读取的字节数
     * @param aDone           表示是否读取完成
     * @param aCostTime       读取花费的时间
     */
    void onProgress(
            long aBytesRead,
            long aContentLength,
            long aDownloadSpeed,
            boolean aDone,
            long aCostTime);
}
