package com.dallero.sdk.creative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.dallero.sdk.log.Logger;
import com.dallero.sdk.net.HttpHelper;
import com.dallero.sdk.prefs.ConfigPrefs;
import com.dallero.sdk.storage.AdStorage;
import com.dallero.sdk.storage.ErrorHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Downloads the content of creative items and their media files into the
 * directories of the ad. A creative is only downloaded if it is not cached yet
 * and the download limit is not reached.
 */
public class CreativeDownloader {
    /**
     * The fields below are shared by every creative passed to one instance, so one downloader
     * should serve one parsed list.
     */
    private Context context;
    /**
     * Holds one text result per finished text download, in the order the callbacks arrive; media
     * callbacks index into it by that order.
     */
    ArrayList<String> localPaths;
    /**
     * Counts finished text downloads; its value at callback time becomes the slot in localPaths
     * for that creative.
     */
    private int processedCount;
    /**
     * Counts started text downloads, checked against the configured download limit before each new
     * one.
     */
    private int startedCount;
    private File cacheDir;

    public CreativeDownloader(Context context) {
        this.context = context;
        processedCount = 0;
        startedCount = 0;
        localPaths = new ArrayList<String>(4);
    }

    /**
     * Is used by the {@link CreativeDownloader} to download the text content of a creative link
     */
    private class TextDownloadTask extends AsyncTask {

        private String url;
        @SuppressLint("StaticFieldLeak")
        private Context context;
        private StringCallback callback;

        TextDownloadTask(Context context, String url, StringCallback callback) {
            this.context = context;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The untyped AsyncTask signature is bridged to the helper here; execute() is called
            // with no arguments, so it gets an empty Object array.
            return downloadText(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, so the callback and its localPaths update never run
            // concurrently with other callbacks.
            deliverText((String) result);
        }

        protected String downloadText(Object... params) {
            InputStream content = HttpHelper.fetchStream(context, url);
            // A failed fetch yields an empty string rather than null, so the callback still runs
            // and still takes a slot in localPaths.
            return (content == null) ? "" : readStream(content);
        }

        protected void deliverText(String result) {
            super.onPostExecute(result);
            callback.onTextReady(result);
        }
    }

    /**
     * gets the link(url) and return its file name
     *
     * @param url our url that we want get its filename from it
     * @return file name
     */
    private String fileName(String url) {
        // With no slash, lastIndexOf returns -1 and the whole url is used; a url ending in a slash
        // gives an empty name.
        int lastIndex = url.lastIndexOf("/");
        return url.substring(lastIndex + 1);
    }

    /**
     * Starts downloading the given creative, unless the download limit is reached
     * or the file already exists in the cache
     *
     * @param creativeItem our item to download its content
     */
    public void handleCreative(final CreativeItem creativeItem) {
        final AdStorage dataStorage = new AdStorage();

        // Only the number of started downloads is limited; with the default limit of 2, a third
        // creative in the same run is skipped.
        if (startedCount < ConfigPrefs.getDownloadCount(context)) {
            // cacheDir is a field and is overwritten by each call, so it only reflects the most
            // recent creative.
            cacheDir = dataStorage.getAdDirectory(context, creativeItem.getCreativeId() + "");
            if (!cacheDir.exists())
                cacheDir.mkdir();
            final File mediaDir = dataStorage.getMediaDirectory(cacheDir);
            final File textDir = dataStorage.getTextDirectory(cacheDir);
            final String fileName = fileName(creativeItem.getLink());

            File fileLink = new File(mediaDir, fileName);
            // The canonical-path check keeps a name such as "../x" from resolving outside the
            // media directory; an existing file means the creative is already cached and nothing
            // is started.
            if (isInDirectory(mediaDir, fileLink) && !fileLink.exists()) {
                startedCount++;
                TextDownloadTask downloadTask = new TextDownloadTask(
                        context, creativeItem.getLink(), new StringCallback() {

                    @Override
                    public void onTextReady(String result) {
                        // The result is added before processedCount is read, so the position
                        // passed on is the index of the entry just added.
                        localPaths.add(result);
                        // we have to change the media file link to local path
                        downloadMediaFiles(creativeItem, textDir, mediaDir, fileName, processedCount);
                        // The increment must follow the call above, because downloadMediaFiles
                        // captures the current value as this creative's position.
                        processedCount++;
                    }
                });
                downloadTask.execute();
            }
        }
    }

    /**
     * reads an input stream to a string
     *
     * @param in the stream to read
     */
    private String readStream(InputStream in) {
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so the lines of the content are joined with no
                // separator.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read error the text read so far is still returned.
            ErrorHandler.handleError(context, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ErrorHandler.handleError(context, e);
                }
            }
        }
        return builder.toString();
    }


    private static class FileDownloadTask extends AsyncTask {

        private String url=null;
        private Context context=null;
        private File directory=null;
        private String fileName=null;
        private FileCallback callback;

        public FileDownloadTask(Context context, File directory, String url, String fileName, FileCallback callback) {
            this.context = context;
            this.url = url;
            this.directory = directory;
            this.fileName = fileName;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            notifyResult((File) result);
        }

        protected File downloadFile(Object... params) {
            InputStream content = HttpHelper.fetchStream(context, url);
            // Returns null when the fetch fails; the callback then skips this media file.
            return content == null ? null : AdStorage.saveFile(context, directory, fileName, content);
        }

        protected void notifyResult(File result) {
            super.onPostExecute(result);
            callback.onFileReady(result);
        }
    }

    interface FileCallback {
        void onFileReady(File result);
    }

    interface StringCallback {
        void onTextReady(String result);
    }
    private void downloadMediaFiles(final CreativeItem creativeItem, final File textDir, final File mediaDir, final String fileName, final int position) {

        // Every media file is downloaded into the text directory, while the finished content is
        // saved into the media directory. All downloads are started here on the main thread
        // before any callback runs, so remaining holds their full count when the first finishes.
        final int[] remaining = {0};
        for (int i = 0; i < creativeItem.getMediaFiles().size(); i++) {
            final String url = creativeItem.getMediaFiles().get(i);
            final String localFileName = fileName(url);

            final File mediaFile = new File(textDir, localFileName);
            Logger.log(creativeItem.getCreativeId() + " //" + i + " //" + url + " //" + localFileName + " //" + textDir);

            // Files already present or resolving outside textDir are skipped, so no path
            // replacement happens for them in this run.
            if (isInDirectory(textDir, mediaFile) && !mediaFile.exists()) {
                remaining[0]++;
                FileDownloadTask downloadTask = new FileDownloadTask(
                        context, textDir, url, localFileName, new FileCallback() {

                    @Override
                    public void onFileReady(File result) {
                        if (result != null) {
                            replaceLocalPath(result, url, localPaths.get(position), position);
                        }
                        // The content is saved once the last started media download has
                        // finished, whether or not each one succeeded.
                        remaining[0]--;
                        if (remaining[0] == 0) //complete data
                            AdStorage.saveLocalPath(context, mediaDir, fileName, localPaths.get(position));
                    }
                });

                downloadTask.execute();
            }
        }
        // With no media download started (no media files, or all skipped) the content is saved now.
        if (remaining[0] == 0)
            AdStorage.saveLocalPath(context, mediaDir, fileName, localPaths.get(position));
    }

    /**
     * Replaces the media file link in the content by the absolute path of the
     * downloaded file and stores the result at the given position
     *
     * @param cacheFile the file that is downloaded
     * @param link      the link to the file
     * @param content   the content that refers to the link
     * @param position  the index of the content in the local paths
     */
    private void replaceLocalPath(File cacheFile, String link, String content, int position) {
        // Every occurrence of the link in the content is replaced, not only the first.
        content = content.replace(link, cacheFile.getAbsolutePath());
        localPaths.set(position, content);
    }

    /**
     * Checks whether the given file lies inside the given directory
     *
     * @param directory the directory that should contain the file
     * @param file      the file to check
     * @return true if the file is located below the directory
     */
    private static boolean isInDirectory(File directory, File file) {
        try {
            String dirPath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so a sibling such as "media2" is not taken as inside
            // "media"; the directory itself also fails the test.
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
