// Stand-in for the device's document storage: a DocumentsProvider over a real folder of this machine
// (the start and the tests register it and answer the app's pick intents with its URIs).
package device;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class FolderDocumentsProvider extends DocumentsProvider {
    public static final String AUTHORITY = "device.storage.documents";
    /** The folder served; document ids are "root" and "root/<relative path>". */
    public static File root = new File("target/storage");
    private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_TITLE,
            Root.COLUMN_DOCUMENT_ID};
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};

    @Override
    public boolean onCreate() {
        return true;
    }

    public static String documentId(File f) {
        String rel = root.toPath().toAbsolutePath().relativize(f.toPath().toAbsolutePath()).toString();
        return rel.isEmpty() ? "root" : "root/" + rel;
    }

    static File file(String documentId) throws FileNotFoundException {
        if (!documentId.equals("root") && !documentId.startsWith("root/") || documentId.contains(".."))
            throw new FileNotFoundException(documentId);
        File f = documentId.equals("root") ? root : new File(root, documentId.substring(5));
        if (!f.exists()) throw new FileNotFoundException(documentId);
        return f;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor c = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        c.newRow().add(Root.COLUMN_ROOT_ID, "root").add(Root.COLUMN_TITLE, root.getName())
                .add(Root.COLUMN_DOCUMENT_ID, "root").add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_IS_CHILD);
        return c;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor c = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(c, file(documentId));
        return c;
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor c = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        File[] children = file(parentId).listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File f : children) addRow(c, f);
        }
        return c;
    }

    private static void addRow(MatrixCursor c, File f) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
        String mime = f.isDirectory() ? Document.MIME_TYPE_DIR
                : ext.equalsIgnoreCase("wma") ? "audio/x-ms-wma" : "application/octet-stream";
        // Flags of 0 make every document read-only to the picker, unlike the platform's storage
        // provider, which lets apps write, delete and rename.
        c.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId(f)).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                .add(Document.COLUMN_MIME_TYPE, mime).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                .add(Document.COLUMN_SIZE, f.isDirectory() ? null : f.length()).add(Document.COLUMN_FLAGS, 0);
    }

    @Override
    public boolean isChildDocument(String parentId, String documentId) {
        return documentId.startsWith(parentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
