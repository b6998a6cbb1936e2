package com.fenvonex.c2c.ui.homepage.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvonex.c2c.tools.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传前的图片压缩：压缩后的临时文件放在应用目录下的 tmp_images 里，上传结束后删除。
 */
public class ImageUtils {

    /**
     * 压缩后图片长边的最大像素数
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG 压缩质量
     */
    private static final int QUALITY = 80;
    private static final String TMP_DIR_NAME = "tmp_images";
    /**
     * Keeps names unique when several images are compressed within one millisecond.
     */
    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Decodes the item's image scaled so its longer side is at most MAX_SIDE (by a power-of-two
     * sample size) and writes it as JPEG into the temporary folder. Returns the new file's path,
     * or the original path when the image can't be read or the copy can't be written, so the
     * caller can still upload the original.
     */
    public static String getTmpCompressImagePath(ImageItem imageItem) {
        String srcPath = imageItem.getImagePath();
        if (srcPath == null || !new File(srcPath).exists()) {
            return srcPath;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opt);
        int longSide = Math.max(opt.outWidth, opt.outHeight);
        if (longSide <= 0) {
            return srcPath;
        }
        int sampleSize = 1;
        while ((longSide + sampleSize - 1) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opt);
        if (bitmap == null) {
            return srcPath;
        }
        File dir = getTmpImagesDir();
        if (dir == null) {
            bitmap.recycle();
            return srcPath;
        }
        File out = new File(dir, "tmp_" + System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".jpg");
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(out));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                os.close();
                os = null;
                out.delete();
                return srcPath;
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return srcPath;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * 删除临时图片目录及其中的文件
     */
    public static void deleteTmpImagesDir() {
        if (!FileUtils.isSDCARDMounted()) {
            return;
        }
        File dir = new File(FileUtils.getAppSDPath(), TMP_DIR_NAME);
        if (dir.exists()) {
            FileUtils.delAllFileWithoutDir(dir.getAbsolutePath());
            dir.delete();
        }
    }

    /**
     * The temporary folder, created when missing; null without mounted storage or when it can't
     * be created.
     */
    private static File getTmpImagesDir() {
        if (!FileUtils.isSDCARDMounted()) {
            return null;
        }
        File dir = new File(FileUtils.getAppSDPath(), TMP_DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
