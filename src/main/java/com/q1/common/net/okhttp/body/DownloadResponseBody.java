/*
 * Wraps an OkHttp response body so that every read from its source reports download progress to a
 * ProgressListener, while length and media type come straight from the wrapped body. After each
 * read the listener gets the total length, or -1 when unknown, and the running byte count,
 * including on the final read that returns -1.
 */
package com.q1.common.net.okhttp.body;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class DownloadResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private ProgressListener listener;


    public DownloadResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(responseBody.source()){

            long allBytesRead = 0L;
            long totalLength = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                // The total is resolved lazily on the first read; -1 is kept once set, but a
                // length of 0 leaves totalLength at 0, so it is looked up again on every read.
                if(totalLength == 0){
                    if(contentLength() != -1){
                        totalLength = contentLength();
                    }else{
                        totalLength = -1L;
                    }
                }

                long byteRead = super.read(sink,byteCount);
                // End of stream returns -1, which is not added, so the count stays equal to the
                // bytes actually delivered.
                allBytesRead += byteRead == -1?0:byteRead;
                listener.onProgress(totalLength,allBytesRead);
                return byteRead;
            }
        });
    }

}
