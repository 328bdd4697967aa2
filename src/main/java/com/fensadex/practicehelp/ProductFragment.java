/*
 * Shows the saved favorite products in a list and lets the user open or remove the PDF file tied
 * to each one. onCreate caches the host activity. onCreateView then uses it to load favorites from
 * ProductFavoritesStore2 and to build the ShopProductAdapter. A tap stores the item's getPrice
 * value in fileName and calls openPdf, which looks up that name under the app's external files
 * /download/ folder. A confirmed long press removes the entry from both the store and the adapter
 * at the same position, then deletes the same file.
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
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.List;

public class ProductFragment extends android.support.v4.app.Fragment {
    ListView productList;
    ProductFavoritesStore2 productStore;
    List<ShopProduct> products;
    /**
     * Host activity, set in onCreate. onCreateView uses it to load favorites and build the
     * adapter, and the fragment lifecycle runs onCreate before onCreateView.
     */
    Activity activity;
    ShopProductAdapter adapter;


    /**
     * Set by openPdf: a FileProvider content URI on Android N and later, a plain file URI before
     * that.
     */
    private Uri pdfUri;
    /**
     * File name under <external files>/download/, copied from the picked item's getPrice. The
     * click handler and the long-press handler both write it, and openPdf reads it, so it must be
     * set before openPdf runs.
     */
    private String fileName;
    /**
     * Created on the first failure in openPdf and reused by later failures.
     */
    private android.app.AlertDialog.Builder dialogBuilder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab3, container, false);
        productStore = new ProductFavoritesStore2();
        products = productStore.loadFavorites(activity);
        productList = (ListView) rootView.findViewById(R.id.list_product);
        // When the store returns null, no adapter or listeners are attached and the list stays
        // empty.
        if (products != null) {

            adapter = new ShopProductAdapter(activity, products);
            productList.setAdapter(adapter);
            productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, final View item, int position, long id) {

                    products.get(position);
                    ShopProduct picked = (ShopProduct) parent.getItemAtPosition(position);
                    // The price value serves as the file name: a value "lesson1.pdf" would open
                    // <external files>/download/lesson1.pdf.
                    fileName = picked.getPrice();
                    openPdf();

                }
            });

            final CustomTextView priceTextView = (CustomTextView) rootView.findViewById(R.id.txt_pdt_price);
            productList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View item, final int position, long id) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.CodingGet401))
                            .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    CustomTextView priceTextView = (CustomTextView) item.findViewById(R.id.txt_pdt_price);

                                    // The item is read before removal so its file name is still
                                    // available afterwards.
                                    ShopProduct picked = (ShopProduct) parent.getItemAtPosition(position);
                                    // The store and the adapter are both indexed by list position,
                                    // so both are removed at the same index to keep them aligned.
                                    productStore.removeFavoriteAt(activity, position);
                                    adapter.removeAt(position);
                                    fileName = picked.getPrice();
                                    // Uses the same path rule as openPdf, so the file deleted is
                                    // the one a tap would open.
                                    File file = new File(getActivity().getExternalFilesDir(null) + "/download/" + fileName);
                                    file.delete();


                                }
                            })
                            .setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.show();
                    // Returning true consumes the long press, so the tap handler does not also
                    // fire for it.
                    return true;
                }
            });
        }

        return rootView;
    }

    /**
     * Builds an ACTION_VIEW intent of type application/pdf for the file named by fileName and
     * starts it. Any exception is turned into the alertPdf dialog instead of reaching the caller.
     */
    public void openPdf() {

        checkStoragePermission();

        try {
            File file;
            file = new File(getActivity().getExternalFilesDir(null) + "/download/" + fileName);
            Intent intent = new Intent("com.adobe.reader");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".provider"; it has to match a
                // FileProvider declared with that authority, or getUriForFile throws.
                pdfUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                pdfUri = Uri.fromFile(file);
            }
            intent.setDataAndType(pdfUri, "application/pdf");

            startActivity(intent);

        } catch (Exception e) {
            // Failures land here, for instance when no installed app handles the PDF view intent
            // or the provider lookup fails.
            if (dialogBuilder == null) {
                dialogBuilder = new android.app.AlertDialog.Builder(getActivity());
            }
            dialogBuilder.create();
            dialogBuilder.setMessage(R.string.alertPdf);
            dialogBuilder.setCancelable(true);
            dialogBuilder.show();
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
     * Below API 23 storage permission is granted at install, so this returns true at once.
     * Otherwise it returns false and asks for the permission with request code 1 when it is not
     * yet held. The answer is delivered to the host activity.
     */
    public boolean checkStoragePermission() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT < 23)
            return granted;  // No permission check required: granted by default

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        return granted;

    }


    @Override
    public void onResume() {

        // The title is set again on every resume, so it replaces whatever another screen set while
        // this one was hidden.
        getActivity().setTitle("num7");

        super.onResume();
    }


}
