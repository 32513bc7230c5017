/*
 * Lists the .mp4 files found directly in the WhatsApp Media folder on external storage, newest
 * first, and shows them in a three-column grid of VideoAdapter cells. onCreateView inflates the
 * layout and binds the grid and empty-text views, then onViewCreated starts loadVideos. The folder
 * is listed on the calling thread. An AsyncTask then sorts and filters the entries into the shared
 * statusList, and onPostExecute builds the grid from that list back on the main thread. The empty
 * text is shown when the folder is missing or no .mp4 entry is kept.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download.b;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.LabelHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import view.deleted.message.whatsdelete.R;

public class VideoListFragment extends Fragment {
        private ArrayList<LabelHolder> statusList;
    private String[] mediaPaths;

    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Sorts in place, largest lastModified first: for times 100 and 200 the comparator compares
     * 200 with 100, so the file stamped 200 comes first.
     */
    private void sortNewestFirst(File[] files) {
        Arrays.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.remote_images_list);
        emptyView = view.findViewById(R.id.textView_empty);
    }

    private void loadVideos() {
        // A fresh list on each call, so a second load does not keep entries from the first.
        statusList = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString() +  "/WhatsApp Media";

        File directory = new File(path);
        if (directory.exists()) {
            // Only the folder's direct children are listed, so files inside subfolders are never
            // reached.
            File[] files = directory.listFiles();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // listFiles gives null for a folder that cannot be read, which lists nothing.
                    if (files == null) return null;
                    // Sorting before the filter means the kept entries stay in newest-first order.
                    sortNewestFirst(files);
            /*
            Collect the absolute paths of all entries and keep the .mp4 files
             */
                    mediaPaths = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        mediaPaths[i] = files[i].getAbsolutePath();

                        // Example: for "/storage/emulated/0/WhatsApp Media/clip.mp4", parent is
                        // "/storage/emulated/0/WhatsApp Media", dest is "/clip.mp4" with the
                        // leading slash, and extension is ".mp4". A name without a dot gives an
                        // empty extension and is skipped.
                        String parent = mediaPaths[i].substring(0, mediaPaths[i].lastIndexOf("/"));
                        String dest = mediaPaths[i].substring(mediaPaths[i].indexOf(parent) + mediaPaths[i].lastIndexOf("/"));
                        int extensionStart = mediaPaths[i].lastIndexOf(".");
                        String extension = extensionStart >= 0 ? mediaPaths[i].substring(extensionStart) : "";

                        Log.d("VideoTeest----", "restoreImage: "+parent+"  "+dest+"    "+extension);


                        // After trimming, the match is exact and case-sensitive, so a name ending
                        // in .MP4 is left out.
                        if (extension.trim().equals(".mp4")) {
                            statusList.add(new LabelHolder(mediaPaths[i], dest));

                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // The empty text is shown only when nothing was kept, and nothing in this
                    // class hides it again.
                    if (statusList.toArray().length <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    int numberofGrids = 3;
                    // The adapter is attached only here, after the background work is done, so the
                    // grid stays empty until the list is complete.
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberofGrids);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    VideoAdapter videoAdapter = new VideoAdapter(getActivity(), statusList, 2);
                    recyclerView.setAdapter(videoAdapter);
                }
            }.execute();
        } else {
            emptyView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_list, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadVideos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host activity that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }


}
