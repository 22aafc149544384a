/*
 * Stand-in for the Sunmi inner printer (a device). Each printed bitmap is written as a PNG file
 * into the output folder, and paper.log records what was sent, so a print can be seen.
 */
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class SunmiPrinterService {
    private final File outputDir;
    private int printed;

    SunmiPrinterService(File outputDir) {
        this.outputDir = outputDir;
    }

    public void printBitmap(Bitmap bitmap) throws IOException {
        outputDir.mkdirs();
        File file = new File(outputDir, "print-" + (++printed) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        log("bitmap " + file.getName() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void lineWrap(int lines) throws IOException {
        log("feed " + lines);
    }

    private void log(String line) throws IOException {
        outputDir.mkdirs();
        try (Writer writer = new FileWriter(new File(outputDir, "paper.log"), true)) {
            writer.write(line + "\n");
        }
    }
}
