package lib.image.utils.png2abm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the png2abm library, which turns a PNG into the watch's image for a custom face.
 * The real format is not known here; this one is plain: the .bin is width and height (2 bytes
 * each, little-endian) then the pixels row by row from the top as RGB565, little-endian; the .bmp
 * is the same pixels as a 16-bit RGB565 BMP, for viewing.
 */
public class API {

    public static void pngToAbm(String pngPath, String bmpPath, String binPath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(pngPath);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        ByteBuffer bin = ByteBuffer.allocate(4 + w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        bin.putShort((short) w).putShort((short) h);
        int rowSize = (w * 2 + 3) & ~3;
        ByteBuffer bmp = ByteBuffer.allocate(66 + rowSize * h).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(66)
                .putInt(40).putInt(w).putInt(-h).putShort((short) 1).putShort((short) 16).putInt(3)
                .putInt(rowSize * h).putInt(2835).putInt(2835).putInt(0).putInt(0)
                .putInt(0xF800).putInt(0x07E0).putInt(0x001F);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                short rgb565 = (short) (((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F));
                bin.putShort(rgb565);
                bmp.putShort(66 + y * rowSize + x * 2, rgb565);
            }
        }
        write(binPath, bin.array());
        write(bmpPath, bmp.array());
    }

    private static void write(String path, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }
}
