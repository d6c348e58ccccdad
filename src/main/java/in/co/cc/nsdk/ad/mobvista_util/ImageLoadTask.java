/*
 * Downloads an image from a URL on a background thread, decodes it into a Drawable and passes the
 * result to the subclass's onRecived on the main thread. The URL is fixed at construction, and the
 * subclass supplies onRecived to receive the image.
 */
package in.co.cc.nsdk.ad.mobvista_util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    private String url;

    public ImageLoadTask(String url) {
        this.url = url;


    }

    @Override
    protected Drawable doInBackground(Void... voids) {
        // Stays null if the URL is malformed or the connection or read throws, so onRecived then
        // receives null.
        Drawable drawable = null;
        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            InputStream inputStream = (InputStream) urlConnection.getContent();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            try {
                // Copies the stream in 4096-byte chunks until read returns -1; for example, a
                // 10000-byte image takes reads of 4096, 4096 and 1808 bytes.
                while ((n = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases the stream even when a read throws partway.
                inputStream.close();
            }
            byte[] image = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            drawable = new BitmapDrawable(bitmap);
            baos.close();
            return drawable;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        // AsyncTask runs this on the main thread, so onRecived can touch views directly.
        onRecived(result);

    }

    public abstract void onRecived(Drawable drawable);
}
