/*
 * Tutorial screen for the client role: it lists device names supplied by a DeviceSelectionStep
 * presenter, passes the tapped name back to it, and shows connection progress in a status line.
 * The presenter calls back through ClientListener. onDevicesListed refills the list,
 * showConnectionState sets a fixed status string or runs a dots animation, and
 * requestBluetoothEnable opens the system enable dialog. The handler made in onCreate drives that
 * animation and is emptied in onPause. When the tutorial moves on, the presenter's error flag
 * chooses between the exception screen and the success screen.
 */
package com.dramevik.bluetoothtetheringmanager.fragments;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.bluetoothtetheringmanager.R;
import com.dramevik.bluetoothtetheringmanager.session.ConnectionState;
import com.dramevik.bluetoothtetheringmanager.common.ContextPreferences;
import com.dramevik.bluetoothtetheringmanager.common.handler.SystemInfoProvider;
import com.dramevik.bluetoothtetheringmanager.presenter.step.DeviceSelectStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.DeviceSelectionStep;
import com.dramevik.bluetoothtetheringmanager.presenter.step.Step;
import com.dramevik.bluetoothtetheringmanager.presenter.callback.ClientListener;
import com.dramevik.bluetoothtetheringmanager.service.ServiceConnector;
import com.dramevik.bluetoothtetheringmanager.util.BluetoothAdapterProvider;
import com.dramevik.bluetoothtetheringmanager.util.TextAnimations;
import com.dramevik.bluetoothtetheringmanager.util.UiHelper;
import com.dramevik.bluetoothtetheringmanager.util.ViewHelper;

import java.util.List;

public class TutorialClientFragment extends TutorialBaseFragment implements ClientListener {

    private ListView deviceList;
    private TextView statusText;
    private TextAnimations.DotsAnimator connectingStatus;
    private ArrayAdapter<String> adapter;
    private Handler handler;

    /**
     * The cast to DeviceSelectStep holds because createPresenter returns newClientPresenter. The
     * clicked row's adapter item is the device name string that gets passed on.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((DeviceSelectStep) getPresenter()).selectDevice((String) parent.getAdapter().getItem(position));
        }
    };

    @Override
    protected Step createPresenter() {
        return newClientPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before createContentView runs, because the dots animator created there posts
        // its frames through this handler.
        handler = new Handler();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_client, container, false);
        ViewHelper.setHtmlTextById(R.id.tutorial_client_desc, R.string.tutorial_client_desc, view);
        deviceList = (ListView) view.findViewById(R.id.tutorial_client_device_list);
        statusText = (TextView) view.findViewById(R.id.tutorial_client_status_text);
        // The animator writes into the same statusText, so showConnectionState stops it before
        // putting a fixed string there.
        connectingStatus = TextAnimations.create(handler, getString(R.string.connecting), statusText);
        deviceList.setOnItemClickListener(itemClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts empty and is filled only by onDevicesListed, which needs this field
        // set, so device lists must arrive after this method.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_device, android.R.id.text1);
        deviceList.setAdapter(adapter);
    }

    @Override
    public String getFragmentName() {
        return "TutorialClientFragment";
    }

    protected DeviceSelectStep newClientPresenter() {
        // The step receives this fragment as its ClientListener, along with a service connector,
        // the Bluetooth adapter and preferences, all built from the application context.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapterProvider.getAdapter(getActivity().getApplicationContext());
        return new DeviceSelectionStep(this, new ServiceConnector(getActivity().getApplicationContext()), bluetoothAdapter, new SystemInfoProvider(), new ContextPreferences(getActivity().getApplicationContext()));
    }

    /**
     * Read when the tutorial moves on. A step that recorded an error leads to
     * ClientExceptionTutorialFragment; otherwise it leads to TutorialSuccessFragment.
     */
    @Override
    public Class<? extends TutorialBaseFragment> getFragmentClass() {
        boolean hasError = ((DeviceSelectStep) getPresenter()).hasError();
        return hasError ? ClientExceptionTutorialFragment.class : TutorialSuccessFragment.class;
    }

    @Override
    public void requestBluetoothEnable() {
        // asks the user to turn Bluetooth on
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system dialog reports its outcome through the activity-result path tagged with this
        // request code.
        startActivityForResult(enableIntent, 54175);
    }

    @Override
    public void onDevicesListed(List<String> devices) {
        // Clearing before adding makes the list mirror exactly the latest devices, so an empty
        // list leaves no rows.
        adapter.clear();
        adapter.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showConnectionState(final ConnectionState state) {
        // Posted through UiHelper so the view changes below run on the UI thread, whichever thread
        // calls this method.
        UiHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopped for every state so a finished attempt cannot keep animating; only
                // CONNECTING starts it again.
                connectingStatus.stop();
                // Zero means no fixed string is chosen. For example, CONNECTING stops, restarts
                // the animator and sets no text, while CONNECTED stops it, picks
                // R.string.connected and sets that text.
                int textId = 0;
                switch (state) {
                    case CONNECTED:
                        textId = R.string.connected;
                        break;
                    case CONNECTING:
                        connectingStatus.start();
                        break;
                    case DISCONNECTED:
                        textId = R.string.tutorial_client_tap;
                        break;
                    case CONNECTION_FAILED:
                        textId = R.string.failed_connection;
                        break;
                }
                if (textId > 0) statusText.setText(textId);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null drops every pending callback and message on this handler, which halts the
        // dots animation while the screen is paused.
        handler.removeCallbacksAndMessages(null);
    }
}
