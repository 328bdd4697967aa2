/*
 * Shows the favorite products kept by ProductFavoritesStore as a list and maps each row to a PDF
 * under the app's external files directory, in the downloadBook folder, named by the row's
 * getPrice value. A tap stores that name in selectedFileName and calls openPdf, which hands the
 * file to an external PDF viewer. A long press asks for confirmation, then removes the row from
 * the store and the adapter at the same index and deletes the file. onCreate must run before
 * onCreateView, because the list code reads the activity field that onCreate sets.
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

public class PdfListFragment extends Fragment {

    /**
     * Set in onCreate and read by onCreateView and the dialog handlers; it stays null if
     * onCreateView somehow runs first.
     */
    Activity activity;
    ProductListAdapter bookAdapter;
    ProductFavoritesStore bookStore;
    List<Product> books;
    ListView productList;
    /**
     * Shared between the click handlers and openPdf: each handler sets it right before it builds a
     * path, because openPdf takes no argument and reads only this field.
     */
    private String selectedFileName;
    private AlertDialog.Builder errorDialogBuilder;
    private Uri pdfUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab2, container, false);

        bookStore = new ProductFavoritesStore();
        // activity must already be assigned, which happens in onCreate. No list or listeners are
        // set up when loadFavorites returns null.
        books = bookStore.loadFavorites(activity);
        productList = (ListView) view.findViewById(R.id.list_product);

        if (books != null) {
            bookAdapter = new ProductListAdapter(activity, books);
            productList.setAdapter(bookAdapter);
            productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    books.get(position);
                    // The row comes from the adapter, so it matches what is on screen; its
                    // getPrice value is used only as the file name inside downloadBook.
                    Product selectedProduct = (Product) parent.getItemAtPosition(position);


                    selectedFileName = selectedProduct.getPrice();
                    openPdf();

                }
            });

            CustomTextView selectedBook = (CustomTextView) view.findViewById(R.id.txt_pdt_price);


            productList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    final View myView = view;
                    final AdapterView<?> myParent = parent;

                    // Returning true at the end consumes the long press, so the plain click
                    // listener does not also open the PDF. The dialog cannot be dismissed without
                    // choosing a button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false).setMessage(
                            getString(R.string.CodingGet401))
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CustomTextView selectedBook = (CustomTextView) myView.findViewById(R.id.txt_pdt_price);
                                    // The product is read before removeAt runs, because after
                                    // removal the same position holds the next row and the wrong
                                    // file would be deleted.
                                    Product selectedProduct = (Product) myParent.getItemAtPosition(position);
                                    // Store and adapter are shortened at the same index so later
                                    // positions still line up in both; position is the
                                    // long-pressed row captured when the dialog was built.
                                    bookStore.removeFavoriteAt(activity, position);
                                    bookAdapter.removeAt(position);
                                    selectedFileName = selectedProduct.getPrice();

                                    // Same path rule as openPdf; the boolean result of delete is
                                    // ignored, so a file that is already gone does not stop the
                                    // removal.
                                    File bookFile =
                                            new File(getActivity().getExternalFilesDir(null) + "/downloadBook" + "/" + selectedFileName);
                                    bookFile.delete();

                                }
                            })
                            .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });


                    builder.show();
                    return true;
                }
            });
        }
        return view;
    }


    /**
     * Builds an ACTION_VIEW intent for selectedFileName and starts it; any exception while
     * resolving the file URI or starting the viewer is shown as an alert instead of crashing.
     */
    public void openPdf() {
        checkStoragePermission();

        try {
            File pdfFile = new File(getActivity().getExternalFilesDir(null) + "/downloadBook" + "/" + selectedFileName);
            // setAction below replaces the action given here, and setDataAndType replaces the
            // type, so the intent that is sent is a plain ACTION_VIEW for application/pdf.
            Intent intent = new Intent("com.adobe.reader");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                        .getPackageName() + ".provider", pdfFile);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                pdfUri = Uri.fromFile(pdfFile);
            }
            intent.setDataAndType(pdfUri, "application/pdf");


            startActivity(intent);


        } catch (Exception e) {

            // One builder is kept and reused, so repeated failures show the same message without
            // building a new builder each time.
            if (errorDialogBuilder == null) {
                errorDialogBuilder = new AlertDialog.Builder(getActivity());
            }
            errorDialogBuilder.create();
            errorDialogBuilder.setMessage(R.string.alertPdf);
            errorDialogBuilder.setCancelable(true);
            errorDialogBuilder.show();
            e.printStackTrace();
            Log.d("pdfkhan", e.toString());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }


    /**
     * Returns true below Android M or when write access is already granted. Otherwise it starts
     * the system request with request code 1 and returns false at once; the user's answer arrives
     * later in the activity's permission callback.
     */
    public boolean checkStoragePermission() {
        // Check if we have write permission
        int writePermission = 0;
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            writePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1
                );
                permission = false;
            }
        }

        return permission;
    }

    @Override
    public void onResume() {
        getActivity().setTitle("num7");
        super.onResume();
    }


}
