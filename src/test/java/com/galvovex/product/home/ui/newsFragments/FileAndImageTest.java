/*
 * Robolectric tests for the home column's web page. The file chooser popup must pass picked files,
 * a camera photo or null back through the page's ValueCallback. A long-pressed image must be
 * saved, with a distinct toast for success, an existing file, a failed download and an invalid
 * address. The page, fragment and activity come from HomeColumnTestBase.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.galvovex.product.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FileAndImageTest extends HomeColumnTestBase {
    /**
     * Last value passed to the page's ValueCallback; called records that the callback ran at all,
     * even with null.
     */
    private Uri[] received;
    private boolean called;

    private PopupWindow openChooser(final int mode) {
        // Drives the web chrome client registered on the page directly, with stub params whose
        // only real answer is the given mode.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                called = true;
                received = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // The chooser is expected to appear as a popup window, which is returned so tests can
        // click its options.
        return shadowOf(app).getLatestPopupWindow();
    }

    private void grant() {
        // Granting storage and camera up front lets the photo and file options start their intents
        // instead of asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void pickedFilesReachThePage() {
        grant();
        start();
        TextView pick = openChooser(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE).getContentView().findViewById(R.id.tv_takeFile);
        assertEquals(Color.parseColor("#C8102E"), pick.getCurrentTextColor());
        pick.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Multi-select mode must ask the picker to allow several items.
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        Uri a = Uri.parse("content://media/1");
        Uri b = Uri.parse("content://media/2");
        // Two picks arrive as ClipData items and must reach the page in order as a two-element
        // array.
        data.setClipData(ClipData.newRawUri("", a));
        data.getClipData().addItem(new ClipData.Item(b));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{a, b}, received);

        openChooser(WebChromeClient.FileChooserParams.MODE_OPEN).getContentView().findViewById(R.id.tv_takeFile).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        // Single mode returns one Uri through the result's data instead.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, received);
    }

    @Test
    public void cameraPhotoReachesThePage() {
        grant();
        start();
        openChooser(0).getContentView().findViewById(R.id.tv_takePhoto).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The output Uri is set before the camera starts, so even a result with null data must
        // deliver that Uri to the page.
        Uri photo = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galvovex.xinlanshi.provider", photo.getAuthority());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, received);
    }

    @Test
    public void cancelDismissAndMissingPermissionsHandNull() {
        start();
        // Cancel must still fire the callback, with null.
        openChooser(0).getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(called);
        assertNull(received);

        called = false;
        // Dismissing the popup any other way must also fire the callback.
        openChooser(0).dismiss();
        assertTrue(called);

        called = false;
        // Without a grant, tapping photo fires the callback and requests permissions, write
        // storage first.
        openChooser(0).getContentView().findViewById(R.id.tv_takePhoto).performClick();
        assertTrue(called);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private String saveImage(String url) throws Exception {
        // Makes the page report an image under the touch point, so the context menu offers the
        // save entry.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        fragment.onCreateContextMenu(menu, webView, null);
        assertEquals("保存图片", menu.getItem(0).getTitle().toString());
        // Clears earlier toasts so the loop below waits only for this save's message.
        ShadowToast.reset();
        menu.performIdentifierAction(1, 0);
        // The save completes asynchronously, so the loop polls up to 500 times at 10 ms, about
        // five seconds, until a toast appears.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressedImageIsSaved() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4 by 4 PNG, served by a local HTTP server on a free port.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int closedPort;
        // Binding port 0 gets a free port; closing the socket leaves it with no listener, so a
        // download from it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            start();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            assertEquals("保存成功", saveImage(url));
            // The same URL a second time must find the file from the first save.
            assertEquals("图片已存在", saveImage(url));
            assertEquals("下载失败", saveImage("http://127.0.0.1:" + closedPort + "/b.png"));
            // A string that is not a URL gets the invalid-address message, distinct from a failed
            // download.
            assertEquals("图片地址无效！", saveImage("not a url"));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }
}
