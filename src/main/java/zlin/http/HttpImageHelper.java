/*
 * Downloads an image with an HTTP GET and decodes it into a Bitmap or a Drawable. Both public
 * methods take the same path: getHttpImage opens the connection and passes its stream to
 * readInputStream, which gathers every byte into one array, and that array is decoded in a single
 * call. Network and read failures are caught as IOException and become a null return, so callers
 * must check for null. The calls block until the whole body has arrived, and Android does not
 * allow network access on the main thread.
 */
package zlin.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpImageHelper {

    private static byte[] getHttpImage(String path) throws IOException{
        byte[] data = null;
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod("GET");
        // The read timeout of 6 s applies while waiting for data and the connect timeout is 8 s; a
        // timeout raises an IOException, which the public callers catch.
        conn.setReadTimeout(6000);
        conn.setConnectTimeout(8000);

        InputStream is = conn.getInputStream();
        data = readInputStream(is);
        is.close();
        return data;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte body takes three
     * reads of 1024, 1024 and 452 bytes.
     */
    private static byte[] readInputStream(InputStream inputStream) throws IOException{
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    public static Drawable getDrawable(Context context, String path) {
        BitmapDrawable bitmapDrawable = null;
        byte[] data = null;
        try {
            data = getHttpImage(path);
            // decodeByteArray returns null when the bytes are not a decodable image, and that case
            // is not an IOException.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);

        } catch (IOException e) {
            bitmapDrawable = null;
        }
        return bitmapDrawable;
    }

    public static Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        byte[] data = null;

        try {
            data = getHttpImage(path);
            bitmap = BitmapFactory.decodeByteArray(data,0,data.length);

        } catch (IOException e) {
            // Logs under the tag "image", with the failing path as the message.
            Log.e("image", path, e);
            bitmap = null;
        }
        return bitmap;
    }
}
