/*
 * Base for list screens whose data loads off the UI thread. onViewCreated starts a thread that
 * runs loadItems() and then posts setupAdapter() to the UI thread. Subclasses load data in
 * loadItems() and bind recyclerView, recyclerViewSelected and txtNoItems in setupAdapter().
 * onDestroyView interrupts the thread, so a load that ends after the view is gone skips the UI
 * step.
 */
package sweet.camerasweet.eyecandypicturesz.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.adapter.CustomImageSelectBucketAdapter;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;

/**
 * Picker screen base: inflates the list layout, runs loadItems() on a worker thread and then
 * setupAdapter() on the UI thread.
 */
public abstract class FilesBaseFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected RecyclerView recyclerViewSelected;
    protected TextView txtNoItems;
    protected CustomImageSelectBucketAdapter adapter;
    protected AppUtilityMethods utilityMethods;
    private Thread loaderThread;

    /**
     * Runs on the worker thread, so it must not touch views.
     */
    protected abstract void loadItems();

    /**
     * Runs on the UI thread after loadItems returns, and only while the view still exists.
     */
    protected void setupAdapter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerViewSelected = (RecyclerView) view.findViewById(R.id.recyclerViewSelected);
        txtNoItems = (TextView) view.findViewById(R.id.txtNoItems);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before the thread starts, because getActivity() can return null once the
        // fragment is detached.
        final FragmentActivity activity = getActivity();
        loaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadItems();
                // The interrupt flag is checked only after loadItems has returned; the load runs
                // to the end unless loadItems checks the flag itself.
                if (!Thread.currentThread().isInterrupted()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view can be destroyed between the post and this run;
                            // setupAdapter would then work on released views.
                            if (getView() != null) {
                                setupAdapter();
                            }
                        }
                    });
                }
            }
        });
        loaderThread.start();
    }

    @Override
    public void onDestroyView() {
        // interrupt only sets the flag checked above; it does not stop loadItems.
        loaderThread.interrupt();
        super.onDestroyView();
    }
}
