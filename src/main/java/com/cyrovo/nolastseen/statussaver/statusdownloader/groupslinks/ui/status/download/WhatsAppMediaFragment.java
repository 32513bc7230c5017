/*
 * Lists the files in the "WhatsApp Media" folder on external storage, newest first and without
 * .mp4 files, in a three-column grid. onCreateView gathers the paths and finds the RecyclerView.
 * onViewCreated then wraps each path in a TextHolder and attaches a MediaAdapter. Tapping a cell
 * opens DownloadPhotoMain with that path under the "StringIneed" key.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.status.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.MediaAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.TextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import view.deleted.message.whatsdelete.R;

public class WhatsAppMediaFragment extends Fragment {

    private ArrayList<TextHolder> mediaItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private ArrayList<String> mediaPaths;


    /**
     * Swapping the arguments reverses the order, so the newest file comes first. For example,
     * timestamps 200 and 100 compare as positive for (100, 200), which puts 200 first.
     */
    private void sortByDateDescending(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    /**
     * Called from onViewCreated, after onCreateView has filled mediaPaths and set recyclerView.
     * mediaItems is a field, emptied first so a recreated view lists each entry once.
     */
    private void setupMediaGrid() {
        mediaItems.clear();
        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        for (String mediaPath : mediaPaths
        ) {
            mediaItems.add(new TextHolder(mediaPath));
        }
        MediaAdapter adapter = new MediaAdapter(getActivity(), mediaItems);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickListener(new MediaAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View v, int position, TextHolder holder) {
                Intent i = new Intent(getActivity(), DownloadPhotoMain.class);
                // This key must match the one DownloadPhotoMain reads.
                i.putExtra("StringIneed", holder.getText());
                startActivity(i);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        // Rebuilt on each view creation, so a recreated view does not keep stale paths.
        mediaPaths = new ArrayList<>();
        String targetPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Media";

        File targetDirectory = new File(targetPath);

        // A missing folder, or a null from listFiles on an I/O error, leaves the list empty and
        // gives an empty grid.
        if (targetDirectory.isDirectory()) {
            File[] allFiles = targetDirectory.listFiles();
            if (allFiles != null && allFiles.length > 0) {
                sortByDateDescending(allFiles);
                for (File file : allFiles) {
                    final String imagePath = file.getAbsolutePath();
                    // The check is case-sensitive and by suffix only. Files ending ".MP4" and
                    // subdirectories still get added.
                    if (!imagePath.endsWith(".mp4")) {
                        mediaPaths.add(imagePath);
                    }
                }
            }
        }

        initRecyclerView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupMediaGrid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

}
