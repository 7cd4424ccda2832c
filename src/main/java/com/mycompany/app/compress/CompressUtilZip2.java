/*
 * Uses zip4j to answer whether a zip file is encrypted and whether a password opens it; every
 * failure, exceptions included, comes back as false.
 */
package com.mycompany.app.compress;

import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import java.util.List;

/**
 * Password checks on zip archives (zip4j).
 */
public class CompressUtilZip2 {
    public static boolean isEncrypted(String zipPath) {
        if (TextUtils.isEmpty(zipPath)) {
            return false;
        }
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            // A file that zip4j cannot parse as a zip counts as not encrypted.
            return zipFile.isValidZipFile() && zipFile.isEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The file a loaded zip is read from: for a content:// archive its copy in the cache.
     */
    public static String getZipPath(Compress compress) {
        // zipFile is set when the archive was opened through zip4j; otherwise the Compress's own
        // path is used.
        return compress.zipFile != null ? compress.zipFile.getFile().getPath() : compress.getPath();
    }

    /**
     * Opens the first encrypted entry with the password; zip4j refuses a wrong one there.
     */
    public static boolean checkPassword(String zipPath, String password) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(password)) {
            return false;
        }
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (!zipFile.isValidZipFile()) {
                return false;
            }
            zipFile.setPassword(password);
            List<?> headers = zipFile.getFileHeaders();
            if (headers == null) {
                return false;
            }
            // Only the first encrypted, non-directory entry is tested. Its whole content is read
            // so that zip4j checks it against the password, and a wrong password surfaces as an
            // exception, which is caught below.
            for (Object object : headers) {
                FileHeader header = (FileHeader) object;
                if (header == null || header.isDirectory() || !header.isEncrypted()) {
                    continue;
                }
                ZipInputStream input = zipFile.getInputStream(header);
                byte[] buffer = new byte[8192];
                while (input.read(buffer) != -1) {
                }
                input.close(true);
                return true;
            }
            // An archive with no encrypted entries accepts any non-empty password.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
