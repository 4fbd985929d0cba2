/*
 * Shows a fixed number of invoice rows; each row's download button fetches one PDF from the server
 * and opens it in a viewer app. A click starts a DownloadTask, which creates a uniquely named file
 * in an external-storage folder and streams the response into it through PdfDownloader off the
 * main thread. It then hands the file to openPdf on the main thread. PdfDownloader returns nothing
 * and deletes the file on any error, so the task judges success by whether the file still exists.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.R;

import app.utils.FontUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    Context context;
    File pdfFile;


    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row, downloadButton;
        TextView msg, date, status,rem;

        public InvoiceViewHolder(View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.rl);
            msg = itemView.findViewById(R.id.msg);
            date = (TextView) itemView.findViewById(R.id.date);
            rem = (TextView) itemView.findViewById(R.id.rem);
            status = (TextView) itemView.findViewById(R.id.status);
            downloadButton=(LinearLayout)itemView.findViewById(R.id.download);
        }
    }

    /**
     * Takes the URL as the first argument and the file name as the second. doInBackground runs on
     * a worker thread and onPostExecute on the main thread, so network and disk work stay off the
     * UI thread.
     */
    private class DownloadTask extends AsyncTask<String,Void,File>{

        @Override
        protected File doInBackground(String... args) {
            String downloadUrl=args[0];//PDF Url goes here.
            String fileName=args[1];

            //Your app_name folder will be created in external storage.
            String extStorageDirectory = Environment.getExternalStorageDirectory()
                    .toString();
            // mkdirs also creates missing parent directories; if it fails, createNewFile below
            // throws an IOException and the task returns null.
            File folder = new File(extStorageDirectory, context.getResources().getString(R.string.app_name)+"/Invoice/");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Each task keeps its own file and hands it to onPostExecute.
            File pdfFile = new File(folder, fileName);
            try{
                // Returns false without error when the file already exists; the millisecond
                // timestamp in the name normally keeps each name new.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
                return null;
            }
            // Gives no result; a failed download deletes pdfFile, which onPostExecute then
            // detects.
            PdfDownloader.downloadFile(downloadUrl,pdfFile);
            return pdfFile;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if (result == null || !result.exists()) {
                Toast.makeText(context, "Invoice download failed", Toast.LENGTH_LONG).show();
                return;
            }
            openPdf(result);
        }

    }

    /**
     * Opens the file only if it exists. A failed download deletes it, so it is empty only when
     * the server sent an empty file.
     */
    private void openPdf(File pdfFile){
        if(pdfFile.exists()){

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared as the package name plus
            // ".provider"; getUriForFile throws IllegalArgumentException for a file outside that
            // provider's configured paths.
            String authority = context.getApplicationContext().getPackageName() + ".provider";

            Uri pdfFileUri = FileProvider.getUriForFile(context, authority, pdfFile);
            intent.setDataAndType(pdfFileUri, "application/pdf");

            // Grants the receiving viewer temporary read access to this content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try{
                // With no app that handles PDFs, startActivity throws ActivityNotFoundException,
                // which becomes a toast instead of a crash.
                context.startActivity(intent);
            }
            catch(ActivityNotFoundException e){
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }

    }

    public static class PdfDownloader {

        /**
         * Any error is printed and the target file is deleted.
         */
        public static void downloadFile(String fileURL, File targetFile){
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream out = null;
            // Set only after the whole body is copied and both streams close without error; the
            // finally block decides on deletion from it.
            boolean completed = false;
            try {

                URL url = new URL(fileURL);
                connection = (HttpURLConnection) url.openConnection();
                // For an HTTP error status getInputStream throws, so no file stream is opened and
                // a catch block runs.
                connection.connect();
                in = connection.getInputStream();
                out = new FileOutputStream(targetFile);
                connection.getContentLength();
                // Copies in chunks of up to 1 MiB until read returns -1 at end of stream; writing
                // only len bytes keeps a short final chunk exact.
                byte[] buffer = new byte[1024*1024];
                int len = 0;
                while ( (len = in.read(buffer)) > 0 ) {
                    out.write(buffer,0, len);
                }
                // Closing here, before completed is set, makes a failure while flushing the file
                // count as a failed download.
                out.close();
                in.close();
                completed = true;

            } catch (FileNotFoundException e) {
                 e.printStackTrace();

            } catch (MalformedURLException e) {
                 e.printStackTrace();
            } catch (IOException e) {
                 e.printStackTrace();
            } finally {
                closeQuietly(out);
                closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
                if (!completed) {
                    targetFile.delete();
                }
            }
        }

        /**
         * Accepts null for a stream that was never opened, and swallows close errors so the
         * remaining cleanup still runs.
         */
        private static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    public InvoiceAdapter(Context context) {
        this.context = context;
     }




    @Override
    public InvoiceViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_custom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return new InvoiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InvoiceViewHolder holder, final int position) {

        // Replaced on each bind; position is not used, so every row downloads the same URL.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task with a new file name: the app name, then the
                // current milliseconds, then ".pdf", so at 12345 ms the name ends in "12345.pdf".
                // Repeated clicks leave separate files.
                String url = com.app.supermulti.Network.RetrofitClientInstance.getBaseUrl() + "Invoice/invoice.pdf";
                //Calling the Download Task and passing PDF Url and its name.
                new DownloadTask().execute(url,context.getResources().getString(R.string.app_name)+System.currentTimeMillis()+".pdf");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always eight rows; the adapter holds no data list.
        return 8;
    }

}
