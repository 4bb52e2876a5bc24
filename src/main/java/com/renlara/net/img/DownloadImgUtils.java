/*
 * Downloads an image over HTTP, either straight into a local file or as a Bitmap scaled down to
 * suit an ImageView. The file variant copies raw bytes and reports success as a boolean. The
 * Bitmap variant reads the response twice: once for the image bounds and once for a sampled
 * decode, rewinding a marked buffered stream in between. Both print and swallow exceptions,
 * returning false or null, and close their streams in finally.
 */
package com.renlara.net.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {

    // 根据url下载图片，传入本地地址
    public static boolean downloadImgByUrl(String urlStr, File file) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[512];
            int len = 0;
            // read returns -1 at end of stream, and each write uses len, so a short last read (say
            // 200 of 512 bytes) writes no stale buffer bytes.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // true is returned only after all bytes were written and flushed; the finally block
            // still closes both streams.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close of one neither skips the
            // other nor turns the result into an exception.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

        // Reached only after a caught exception; the file is left as far as it was written.
        return false;
    }

    // 根据url和imageview和压缩图片
    public static Bitmap downloadImgByUrl(String urlStr, ImageView imageview) {

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            // A mark limit of Integer.MAX_VALUE lets reset() rewind over every byte the bounds
            // pass consumed, however many the decoder reads.
            is.mark(Integer.MAX_VALUE);//设置此流的标记位置

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // In this mode decodeStream only fills outWidth and outHeight and returns null, so no
            // pixel memory is allocated.
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(is,null,opts);

            // 获取imageview想要显示的宽和高
            ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageview);
            // inSampleSize divides each dimension, so a value of 4 decodes a 2000x2000 image at
            // 500x500.
            opts.inSampleSize = ImageSizeUtil.caculateInSampleSize(opts,
                    imageSize.width, imageSize.height);
            // Switched back so the second decode returns real pixels.
            opts.inJustDecodeBounds = false;

            //是否还能再读数据
            is.reset();//返回此流最后一次标记的位置
            // After reset this decode starts again from the first byte of the image.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null on any failure, including a bad URL or an undecodable body.
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }
}
