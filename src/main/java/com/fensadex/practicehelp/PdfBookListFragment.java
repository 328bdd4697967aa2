/*
 * Lists the favorites loaded from ProductFavoritesStore3 and opens or deletes the PDF each entry
 * refers to. An entry's getPrice value is used as a file name under the downloadBook folder of the
 * app's external files directory. A tap sets fileName and calls openPdf, which sends a view intent
 * for that file, using a FileProvider URI on Android N and later and a file URI before that. A
 * long press asks for confirmation, then removes the entry from the store and the adapter and
 * deletes the file.
 */
package com.fensadex.practicehelp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.List;

public class PdfBookListFragment extends Fragment {

    ListView bookListView;
    List<FavoriteProduct> books;
    FavoriteProductAdapter adapter;
    ProductFavoritesStore3 storage;
    /**
     * Captured in onCreate, which runs before onCreateView, so the store and adapter get the
     * activity there.
     */
    Activity activity;

    /**
     * Created on the first failure and reused for later ones.
     */
    private AlertDialog.Builder alertBuilder;
    /**
     * Must be set by a click handler before openPdf runs, since openPdf builds the path from it.
     */
    private String fileName;
    private Uri pdfUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab2, container, false);
        storage = new ProductFavoritesStore3();
        // If the store returns null, no adapter or listeners are set and the list stays empty.
        books = storage.loadFavorites(activity);
        bookListView = (ListView) view.findViewById(R.id.list_product);

        if (books != null) {
            adapter = new FavoriteProductAdapter(activity, books);
            bookListView.setAdapter(adapter);
            bookListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            FavoriteProduct book = books.get(position);
                            FavoriteProduct product = ((FavoriteProduct) parent
                                    .getItemAtPosition(position));
                            // The entry's getPrice value is the PDF file name, so "a.pdf" opens
                            // downloadBook/a.pdf.
                            fileName=product.getPrice();
                            openPdf();


                        }
                    });

            final CustomTextView txtPdtPrice = (CustomTextView) view.findViewById(R.id.txt_pdt_price);
            bookListView
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(
                                final AdapterView<?> parent, final View view,
                                final int position, long id) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            builder.setCancelable(false)
                                    .setMessage(getString(R.string.CodingGet401))
                                    .setPositiveButton("بله",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    @SuppressWarnings("unused") final int id) {

                                                    CustomTextView txtPdtPrice = (CustomTextView) view
                                                            .findViewById(R.id.txt_pdt_price);


                                                    // The entry is read before either removal, since
                                                    // after removeAt the same position holds the next
                                                    // entry.
                                                    FavoriteProduct product = ((FavoriteProduct) parent
                                                            .getItemAtPosition(position));
                                                    // Remove the entry from the store and the list
                                                    storage.removeFavoriteAt(activity,
                                                            position);
                                                    adapter.removeAt(position);
                                                    fileName=product.getPrice();

                                                    // delete returns false without throwing when the
                                                    // file is already gone.
                                                    File file = new File(getActivity().getExternalFilesDir(null) + "/downloadBook/"+fileName  );
                                                   file.delete();


                                                }
                                            })
                                    .setNegativeButton("خیر",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    @SuppressWarnings("unused") final int id) {

                                                    dialog.cancel();
                                                }
                                            });
                            builder.show();

                            // Returning true consumes the long press, so the click listener does
                            // not also open the file.
                            return true;
                        }
                    });

        }

        return view;
    }
       public void openPdf()
      {    checkStoragePermission();
         try{

          File file = new File(getActivity().getExternalFilesDir(null) + "/downloadBook/"+fileName  );
           Intent intent = new Intent("com.adobe.reader");
           intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           intent.setType("application/pdf");
           // Replaces the action given to the constructor, so the intent resolves as a plain
           // ACTION_VIEW.
           intent.setAction(Intent.ACTION_VIEW);
           if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               // The authority must match a provider declared as the package name plus
               // ".provider"; getUriForFile throws IllegalArgumentException for a file outside its
               // configured paths, and the catch below turns that into the alert.
               pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
              intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           } else {
               pdfUri = Uri.fromFile(file);
           }

           // Sets data and type together, replacing the type set earlier.
           intent.setDataAndType(pdfUri,"application/pdf");
           // With no app able to show PDFs this throws ActivityNotFoundException, which is also
           // handled by the catch.
           startActivity(intent);

         }
         catch(Exception e)
         {
             if (alertBuilder == null) {
                 alertBuilder = new AlertDialog.Builder(getActivity());
             }
             alertBuilder.create();
             alertBuilder.setMessage(R.string.alertPdf);
             alertBuilder.setCancelable(true);
             alertBuilder.show();

             e.printStackTrace();
             Log.d("pdfkhan", e.toString());
         }


      }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         activity= getActivity();

    }


    /**
     * Returns true below Android M or when WRITE_EXTERNAL_STORAGE is already granted; otherwise it
     * requests the permission with request code 1, answered through the activity's permission
     * callback, and returns false.
     */
    public boolean checkStoragePermission(  )
    {
        boolean  result = true;

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
           {

              int  externalStorage = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE );
              if (externalStorage != PackageManager.PERMISSION_GRANTED) {
                  ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                  result=false;

              }

           }
        return  result;
       }
    @Override
    public void onResume()
    {
        getActivity().setTitle("num7");
        super.onResume();
    }

}
