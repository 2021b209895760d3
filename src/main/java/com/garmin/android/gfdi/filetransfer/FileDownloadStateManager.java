/*
 * Downloads files from a connected remote device over GFDI: it fetches the device's directory
 * listing, downloads chosen files or the GarminDevice.xml to disk, and sets the archive flag on
 * files. Requests go out through the initiators as bundles, and answers and device-initiated
 * messages come back as local broadcasts that onReceiveLocalBroadcast routes to the process
 * methods. The download queue is the shared core: its head is the one active transfer, and each
 * place that ends a transfer with endCurrentFileTransfer then calls sendDownloadRequest to start
 * the next. A timeout posted on a private handler thread aborts the head when no data arrives in
 * time, and it locks the same monitor as the synchronized methods. Results go to a single
 * DataTransferListener, and a file must first appear in the dictionary, through a completed
 * listing or a file-ready message, before extract or archive can act on it.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.garmin.android.deviceinterface.utils.FileUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileDownloadStateManager extends StateManager {

	/**
	 * Five seconds are allowed between the download request's answer, or the last data response
	 * sent, and the next data chunk before AbortFileTransferCallback aborts the transfer.
	 */
	private static final int FILE_TRANSFER_DATA_TIMEOUT_MILLIS = 1000 * 5;
	/**
	 * Pause taken by takeNap before every non-test download request, so that consecutive requests
	 * are spaced at least 500 ms apart.
	 */
	private static final int DEFAULT_DELAY_BETWEEN_DOWNLOADS_MILLIS = 500;
	/**
	 * Index requested for GarminDevice.xml; it is also the exclusive bound for generated test
	 * indices, which therefore fall in the range 100 to 65532.
	 */
	private static final int GARMIN_DEVICE_XML_FILE_INDEX = 65533;
	
	/**
	 * Sub types handed to DirectoryFileStructure when a listing completes, to choose which entries
	 * are reported; list() refills it on each call and leaves it empty when given null.
	 */
	private final List<Byte> mFileSubTypeFilters = new ArrayList<Byte>();
	/**
	 * Pending transfers, of which only the head is active; every data message, response and
	 * timeout acts on the head. Index 0 entries carry the directory listing,
	 * GARMIN_DEVICE_XML_FILE_INDEX carries the device XML, and any other index is a regular file.
	 */
	private final LinkedList<FileDownload> mFileDownloadQueue = new LinkedList<FileDownload>();
	/**
	 * Known files by index, filled from completed listings and file-ready messages; extract and
	 * archive act only on indices present here, and an archive's answer or failure removes the
	 * entry.
	 */
	private final Map<Integer, FileReadyMessage> mFileDictionary = new ConcurrentHashMap<Integer, FileReadyMessage>();

	private Random mFileIndexGenerator = null;
	/**
	 * Set after the first filter rejection, so that the NO_FILTER retry is tried only once per
	 * list() call.
	 */
	private boolean attemptedNoFilterOption = false;
	/**
	 * Set when a non-test download request goes out; together with tmpFileTransferStartTime, which
	 * is set when the first chunk opens the file, it splits the logged timing into waiting and
	 * transferring.
	 */
	private long tmpDownloadRequestStartTime = -1;
	private long tmpFileTransferStartTime = -1;
	
	/**
	 * The single receiver of all results; while it is null every result is dropped.
	 */
	private DataTransferListener dataTransferListener = null;
	
	/**
	 * The files asked to be archived, oldest first; only the head's request is out. The initiator
	 * holds one request at a time (a new one cancels the last) and its sent and failed broadcasts
	 * carry no index, so the next request goes out only once the head is answered.
	 */
	private final LinkedList<FileReadyMessage> filesBeingArchived = new LinkedList<FileReadyMessage>();
	
	/**
	 * Runs the timeout callback on its own thread, apart from the threads that deliver broadcasts;
	 * it is started in the constructor.
	 */
	private final HandlerThread fileTransferHandlerThread = new HandlerThread(this.getClass().getSimpleName() + "_FileTransferHandlerThread");
	private Handler fileTransferHandler = null;
	/**
	 * One timeout task is reused throughout; it is posted and removed rather than recreated.
	 */
	private final AbortFileTransferCallback abortFileTransferCallback = new AbortFileTransferCallback();
	
	/**
	 * One queued transfer: the request that is sent, whose offset and CRC seed advance with each
	 * chunk; where the bytes go, a file stream or dfs for a listing; and the size and types
	 * reported in callbacks.
	 */
	private class FileDownload {
		
		public DownloadRequestMessage request = null;
		public File file = null;
		public FileOutputStream os = null;
		public DirectoryFileStructure dfs = null;
		
		/**
		 * Stays -1 until the device's download or upload answer supplies the real size; a transfer
		 * is complete when its offset equals this value.
		 */
		public long fileSize = -1;
		public long fileDate = -1;
		/**
		 * Directory and GarminDevice.xml entries keep -1 for both type fields.
		 */
		public byte fileDataType = -1;
		public byte fileDataSubType = -1;
		/**
		 * Marks entries created for a device create-file request; sendDownloadRequest sends
		 * nothing for them, and their data is expected once processUploadFileRequest approves the
		 * upload.
		 */
		public boolean testData = false;
		
		/**
		 * Used for GarminDevice.xml: the temp file is the unit id followed by "_gd.tmp" in the app
		 * files directory, and the caller's request object is kept as the request.
		 */
		public FileDownload(DownloadRequestMessage msg) {
			this.fileDate = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			sb.append(getContainer().getRemoteDeviceUnitId()).append("_gd.tmp");
			file = new File(mContext.getFilesDir(), sb.toString());
			request = msg;
		}
		
		/**
		 * With no destination directory the file path is just the name; this form serves the
		 * directory entry, whose data goes into dfs rather than into the file.
		 */
		public FileDownload(FileReadyMessage msg) {
			this(false, msg.getFileIndex(), msg.getFileSize(), msg.getFileDate(), 
					msg.getFileDataType(), msg.getFileSubType(), null);
		}
		
		/**
		 * Used by extract through processFileReady, so the downloaded file lands in destDir under
		 * the name built by createFileName.
		 */
		public FileDownload(FileReadyMessage msg, String destDir) {
			this(false, msg.getFileIndex(), msg.getFileSize(), msg.getFileDate(), 
					msg.getFileDataType(), msg.getFileSubType(), destDir);
		}
		
		/**
		 * Builds an entry for a device create-file request with a random index from 100 to 65532;
		 * for example, nextInt returning 0 gives 100. The type bytes are fixed, and the size is
		 * the one the device announced.
		 */
		public FileDownload(CreateFileRequestMessage msg, String destDir) {
			this(true, mFileIndexGenerator.nextInt(GARMIN_DEVICE_XML_FILE_INDEX - 100) + 100, 
					msg.getFileSize(), System.currentTimeMillis(), 
					(byte) -128, FileDataType.FitSubType.ACTIVITY.getValue(), destDir);
		}
		
		/**
		 * Shared setup: the type fields are assigned before the file is named because
		 * createFileName reads those fields. It then builds a fresh request at offset 0 with CRC
		 * seed 0 and request byte 1, which the data handlers treat as the first-chunk marker.
		 */
		private FileDownload(boolean test, int index, long size, long date, byte dataType, byte dataSubType, String destDir) {
			this.testData = test;
			this.fileSize = size;
			this.fileDate = date;
			this.fileDataType = dataType;
			this.fileDataSubType = dataSubType;
			
			String fileName = createFileName(getContainer().getRemoteDeviceUnitId(), index, 
					fileDataType, fileDataSubType);
			file = new File(destDir, fileName);

			request = new DownloadRequestMessage();
			request.setFileIndex(index);
			request.setDataOffset(0);
			request.setRequest((byte) 1);
			request.setCrcSeed((short)0);
			request.setDataSize(0);
		}
		
		/**
		 * Joins the unit id, the index and the two type bytes in hex; for unit 123, index 5, data
		 * type -128 and sub type 4 the name is "123_5_8004.tmp", because %02x prints a negative
		 * byte as its unsigned value.
		 */
		private String createFileName(long aDeviceId, long aFileIndex, byte aFileDataType, byte aFileDataSubType) {
			StringBuilder sb = new StringBuilder(); 
			sb.append(aDeviceId).append("_").append(aFileIndex);
			sb.append("_").append(String.format("%02x", fileDataType)).append(String.format("%02x", fileDataSubType));
			sb.append(".tmp");
			return sb.toString();
		}
	}
	
	/**
	 * Timeout task posted by startFileTransferMonitoring. It takes the manager's monitor so that
	 * it cannot interleave with chunk processing, and its enabled flag lets
	 * stopFileTransferMonitoring cancel a run that is already waiting for that monitor.
	 */
	private final class AbortFileTransferCallback implements Runnable {
		
		private final AtomicBoolean enabled = new AtomicBoolean(true);
		
		@Override
		public void run() {
			synchronized (FileDownloadStateManager.this) {
			if (isEnabled()) {
				Log.w(getTag(), String.format("%s.run() - DATA TRANSFER TIMED OUT!!!", this.getClass().getSimpleName()));
				FileDownload currentDownload = mFileDownloadQueue.peekFirst();
				if (currentDownload != null) {
					Log.d(getTag(), String.format("%s.run() - currentDownload=%s", 
							this.getClass().getSimpleName(), currentDownload));					
					// Index and types are captured before the entry is ended, for use in the
					// failure callback.
					int fileIndex = currentDownload.request.getFileIndex();
					byte fileDataType = currentDownload.fileDataType;
					byte fileDataSubType = currentDownload.fileDataSubType;
					// The abort is sent while the entry is still the head, so the response carries
					// that entry's offset; response 2 also leaves the timer off.
					sendFileTransferDataResponse((byte) 2);
					endCurrentFileTransfer(true);
					StringBuilder description = new StringBuilder("Unable to download ");
					// Index 0 is the listing and GARMIN_DEVICE_XML_FILE_INDEX is the device XML;
					// each kind reports through its own failure callback.
					if (currentDownload.request.getFileIndex() == 0) {
						description.append("directory from the remote device: Data Transfer Timed Out");
						broadcastDirectoryDownloadFailed(description.toString());
					} else if (currentDownload.request.getFileIndex() == GARMIN_DEVICE_XML_FILE_INDEX) {
						description.append("GarminDevice.xml from the remote device: Data Transfer Timed Out");
						broadcastGarminDeviceDownloadFailed(description.toString());
					} else {  // Regular file
						description.append("file [").append(fileIndex).append("] from the remote device: Data Transfer Timed Out");
						broadcastFileDownloadFailed(fileIndex, fileDataType, fileDataSubType, description.toString());
					}
					// The queue advances even after a timeout, so one silent transfer does not
					// hold back the transfers queued behind it.
					sendDownloadRequest(); // Start next download
				}
			} else {
				Log.d(getTag(), String.format("%s.run() - disabled, no need to run", this.getClass().getSimpleName()));
			}
			}
		}
		
		void enable() { this.enabled.set(true); }
		void disable() { this.enabled.set(false); }
		private boolean isEnabled() { return enabled.get(); }
	}
		
	/**
	 * Initiators this manager supplies to the framework; the send methods below reach them through
	 * initiateRequest, using the matching bundle keys.
	 */
	private final Initiator[] sInitiators = {
		new DirectoryFileFilterInitiator(),
		new DownloadRequestInitiator(),
		new FileTransferDataInitiator(),
		new SetFileFlagsInitiator()};
	
	/**
	 * Local actions registered in initialize; onReceiveLocalBroadcast handles each one.
	 */
	private final String[] sLocalBroadcasts = {
		"com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE",
		"com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE",
		"com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_DOWNLOAD_REQUEST_RESPONSE",
		"com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_DATA",
		"com.garmin.android.gfdi.filetransfer.filetransfercancelinitiator.action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_CANCEL",
		"com.garmin.android.filetransfer.setfileflagsinitiator.action.ACTION_MESSAGE_SENT",
		"com.garmin.android.filetransfer.setfileflagsinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE",
		"com.garmin.android.gfdi.filetransfer.filereadyinitiator.action.ACTION_REMOTE_DEVICE_FILE_READY", 
		"com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_REMOTE_DEVICE_CREATE_FILE_REQUEST", 
		"com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_REMOTE_DEVICE_UPLOAD_REQUEST"};
	
	/**
	 * Result callbacks, invoked on whichever thread handles the event, either a broadcast or the
	 * timeout handler thread. onDirectoryListCompleted receives null arrays when no entries
	 * matched, and parallel arrays of equal length otherwise.
	 */
	public static interface DataTransferListener {
		
		public void onDirectoryListCompleted(int[] fileIndices, long[] fileSizes, byte[] fileTypes, byte[] fileSubTypes);

		public void onDirectoryListFailure(String failureReason);
		
		public void onFileDownloadCompleted(int aFileIndex, File aFile);

		public void onFileDownloadFailure(int aFileIndex, byte aFileDataType, byte aFileDataSubType, String failureReason);
		
		public void onFileDownloadProgress(int aFileIndex, long bytesTransferred);
		
		public void onFileArchiveCompleted(int aFileIndex);
		
		public void onFileArchiveFailure(int aFileIndex, String failureReason);
		
		public void onGarminDeviceDownloadCompleted(byte[] content);

		public void onGarminDeviceDownloadFailure(String failureReason);
		
		public void onGarminDeviceDownloadProgress(long bytesTransferred);
		
		public void onFileReady(int aFileIndex, long aFileSize, byte aFileDataType, byte aFileDataSubType);
	}
	
	/**
	 * Starts the timeout handler thread at once so the handler exists before any transfer; the
	 * random generator supplies indices for device-created files.
	 */
	public FileDownloadStateManager() {
		super();
		mFileIndexGenerator = new Random();
		fileTransferHandlerThread.start();
		fileTransferHandler = new Handler(fileTransferHandlerThread.getLooper());
	}
	
	/**
	 * Registers for the actions in sLocalBroadcasts after the base initialization has run.
	 */
	@Override
	public void initialize(Context aContext) {
		super.initialize(aContext);
		registerLocalIntents(sLocalBroadcasts);
	}
	
	/**
	 * The base teardown runs first; reset then drops queued transfers, known files, filters and
	 * pending archives, and cancels the timeout.
	 */
	@Override
	public void terminate() {
		super.terminate();
		reset();
	}
	
	@Override
	public Responder[] getResponders() { return null; }

	@Override
	public Initiator[] getInitiators() { return sInitiators; }

	/**
	 * Routes every answer and device-initiated message by its action; a null message extra is
	 * logged and dropped, and no state changes.
	 */
	@Override
	public void onReceiveLocalBroadcast(Context aContext, Intent aIntent) {
		final String action = aIntent.getAction();
		// Messages from DirectoryFileFilterInitiator
		if ("com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE_MESSAGE");
			if (msg != null) {
				processDirectoryFileFilterResponse(new DirectoryFileFilterResponseMessage(msg));
			} else {
				Log.e(getTag(), "Directory file filter response parcelable is null");
			}
		}
		// Messages from DownloadRequestInitiator
		else if ("com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_DOWNLOAD_REQUEST_RESPONSE".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.downloadinitiator.extra.EXTRA_NAME_DOWNLOAD_REQUEST_RESPONSE_MESSAGE");
			if (msg != null) {
				// Monitoring starts before processing so the wait for the first data chunk is
				// timed; on a failure answer, processing ends the transfer, which cancels the
				// timer again.
				startFileTransferMonitoring();
				processDownloadRequestResponse(new DownloadRequestResponseMessage(msg));
			} else {
				Log.e(getTag(), "Download request response parcelable is null");
			}
		}
		// Messages from FileTransferDataInitiator
		else if ("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_DATA".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.extra.EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE");
			if (msg != null) {
				// The timer stops before the chunk is handled so it cannot fire mid-write; the
				// response sent for the chunk arms it again.
				stopFileTransferMonitoring();
				processFileTransferData(new FileTransferDataMessage(msg));
			} else {
				Log.e(getTag(), "File transfer data parcelable is null");
			}
		}
		// Messages from FileTransferCancelInitiator
		else if ("com.garmin.android.gfdi.filetransfer.filetransfercancelinitiator.action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_CANCEL".equals(action)) {
			// A cancel from the device drops the active transfer and its partial file without any
			// failure callback, then starts the next download.
			endCurrentFileTransfer(true);
			sendDownloadRequest(); // Start next download
		}
		// Messages from SetFileFlagsInitiator
		else if ("com.garmin.android.filetransfer.setfileflagsinitiator.action.ACTION_MESSAGE_SENT".equals(action)) {
			// remove file reference from dictionary, send the next archive request, broadcast that file is archived
			int fileIndexBeingArchived = filesBeingArchived.isEmpty() ? -1 : filesBeingArchived.removeFirst().getFileIndex();
			// The sent action belongs to the oldest pending archive; if none is pending, -1 is
			// used as the index here. Removing the entry means archive cannot be called again for
			// this index until a listing or a file-ready message adds it back.
			mFileDictionary.remove(fileIndexBeingArchived);
			if (!filesBeingArchived.isEmpty()) {
				// The next pending archive goes out only now, so at most one set-file-flags
				// request is outstanding at a time.
				sendSetFileFlags(filesBeingArchived.peekFirst().getFileIndex(), filesBeingArchived.peekFirst().getGeneralFileFlags());
			}
			broadcastFileArchived(fileIndexBeingArchived);
		}
		// Messages from DirectoryFileFilterInitiator
		else if ("com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
			final String failureReason = "Unable to send directory listing request to the remote device";
			Log.e(getTag(), failureReason);
			// Only the listing is reported as failed; nothing was queued, so there is no transfer
			// to end.
			broadcastDirectoryDownloadFailed(failureReason);
		}
		// Messages from SetFileFlagsInitiator
		else if ("com.garmin.android.filetransfer.setfileflagsinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
			// A failure is handled like a success as far as the queue goes: the head is dropped,
			// its dictionary entry is removed and the next archive is sent, then the failure is
			// reported for that head's index.
			int fileIndexBeingArchived = filesBeingArchived.isEmpty() ? -1 : filesBeingArchived.removeFirst().getFileIndex();
			mFileDictionary.remove(fileIndexBeingArchived);
			if (!filesBeingArchived.isEmpty()) {
				sendSetFileFlags(filesBeingArchived.peekFirst().getFileIndex(), filesBeingArchived.peekFirst().getGeneralFileFlags());
			}
			final String reason = "Unable to send archive request to the remote device: Remote device not reachable";
			broadcastFileArchivingFailure(fileIndexBeingArchived, reason);
		}
		// Messages from FileReadyInitiator 
		else if ("com.garmin.android.gfdi.filetransfer.filereadyinitiator.action.ACTION_REMOTE_DEVICE_FILE_READY".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.filereadyinitiator.extra.EXTRA_NAME_FILE_READY_MESSAGE");
			if (msg != null) {
				FileReadyMessage fr = new FileReadyMessage(msg);
				// Recorded so that a later extract or archive of this index finds it; a repeated
				// index replaces the earlier entry.
				mFileDictionary.put(fr.getFileIndex(), fr);
				broadcastFileReady(fr.getFileIndex(), fr.getFileSize(), fr.getFileDataType(), fr.getFileSubType());
			} else {
				Log.e(getTag(), "File ready parcelable is null");
			}		
		}
		// Message from CreateFileRequestInitiator
		else if ("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_REMOTE_DEVICE_CREATE_FILE_REQUEST".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE");
			if (msg != null) {
				// Device-created files always go to the app files directory.
				processCreateFileRequest(new CreateFileRequestMessage(msg), mContext.getFilesDir().getAbsolutePath());
			} else {
				Log.e(getTag(), "Create file request parcelable is null");
			}		
		}
		// Message from UploadRequestInitiator
		else if ("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_REMOTE_DEVICE_UPLOAD_REQUEST".equals(action)) {
			MessageBase msg = aIntent.getParcelableExtra(
					"com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.extra.EXTRA_NAME_UPLOAD_REQUEST_MESSAGE");
			if (msg != null) {
				processUploadFileRequest(new UploadRequestMessage(msg));
			} else {
				Log.e(getTag(), "Upload file request parcelable is null");
			}			
		}
		// Message from GDI.  Reset if disconnected.
		else if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
			// A disconnect clears everything through reset, the same as terminate.
			reset();
		}
	}
	
	@Override
	public void onReceiveGlobalBroadcast(Context aContext, Intent aIntent) { /* n/a */ }

	/**
	 * Operation names this manager announces; a fresh list is built on each call.
	 */
	@Override
	public List<String> getIntentActions() {
		List<String> intentActions = new ArrayList<String>();
		intentActions.add(Gfdi.Action.OPERATION_LIST_PENDING_UPLOAD_FILES.name());
		intentActions.add(Gfdi.Action.OPERATION_EXTRACT_FILE.name());
		intentActions.add(Gfdi.Action.OPERATION_ARCHIVE_FILE.name());
		intentActions.add(Gfdi.Action.OPERATION_READ_GARMIN_DEVICE_XML.name());
		return intentActions;
	}

	/**
	 * Same as list(null): the sub type filter list is left empty.
	 */
	public void list() {
		list(null);
	}
	
	/**
	 * Starts a fresh listing. It drops queued transfers, closing their streams but leaving their
	 * files on disk, stores the filters for use when the listing completes, and asks the device
	 * for pending uploads only; processDirectoryFileFilterResponse then queues the directory
	 * download.
	 */
	public void list(byte[] fileSubTypeFilters) {
		/*
		 * Applying file sub type filters.
		 * Expect Directory File Filter Response with success response code.
		 */
		clearDownloadQueue();
		mFileSubTypeFilters.clear();
		if (fileSubTypeFilters != null) {
			for (int i = 0; i < fileSubTypeFilters.length; ++i) {
				mFileSubTypeFilters.add(Byte.valueOf(fileSubTypeFilters[i]));
			}
		}

		attemptedNoFilterOption = false;
		sendDirectoryFileFilterRequest((byte) 3); // PENDING_UPLOADS_ONLY
	}

	/**
	 * Queues a download into destDir for a file known from the dictionary, with the outcome
	 * reported through onFileDownloadCompleted or onFileDownloadFailure. An unknown index fails at
	 * once with data type -1 and the INVALID sub type.
	 */
	public void extract(int aFileIndex, String destDir) {
		FileReadyMessage fr = mFileDictionary.get(Integer.valueOf(aFileIndex));
		
		if (fr != null) {
			// If the index is already queued, processFileReady drops the repeat request without
			// any callback.
			processFileReady(fr, destDir);
		} else {
			final String description = "Cannot extract fileIndex="+aFileIndex+". File details not found in dictionary.";
			Log.e(getTag(), "extract: "+description+" "+mFileDictionary.toString());
			broadcastFileDownloadFailed(aFileIndex, (byte)(-1), FileDataType.FitSubType.INVALID.getValue(), description);
		}
	}
	
	/**
	 * Asks the device to set the archive flag for a known file; an unknown index is only logged,
	 * and no callback follows.
	 */
	public void archive(int aFileIndex) {
		FileReadyMessage fr = mFileDictionary.get(Integer.valueOf(aFileIndex));
		
		if (fr != null) {
			// The file is queued before sending, because the sent and failed broadcasts carry
			// no index of their own. It is sent now only if no other archive is waiting for its answer.
			filesBeingArchived.addLast(fr);
			if (filesBeingArchived.size() == 1) {
				sendSetFileFlags(aFileIndex, fr.getGeneralFileFlags());
			}
		} else {
			Log.e(getTag(), "archive: Cannot archive fileIndex="+aFileIndex+". File details not found in dictionary. "+mFileDictionary.toString());
		}
	}
	
	/**
	 * Clears all queued work, the known files, the filters and the pending archives, and cancels
	 * the timeout. It is called on terminate and on disconnect.
	 */
	public synchronized void reset() {
		clearDownloadQueue();
		mFileDictionary.clear();
		mFileSubTypeFilters.clear();
		filesBeingArchived.clear();
		stopFileTransferMonitoring();
	}
	
	/**
	 * Queues the device XML download, and does nothing if it is already queued. Its bytes arrive
	 * through onGarminDeviceDownloadCompleted, and its temp file is deleted afterwards.
	 */
	public synchronized void retrieveGarminDeviceXml() {
		Log.d(getTag(), "retrieveGarminDeviceXml");
		
		// Offset 0, seed 0 and request byte 1 mark a transfer from the start, the same values
		// FileDownload sets for other files.
		DownloadRequestMessage msg = new DownloadRequestMessage();
		msg.setFileIndex(GARMIN_DEVICE_XML_FILE_INDEX);
		msg.setDataOffset(0);
		msg.setRequest((byte) 1);
		msg.setCrcSeed((short)0);
		msg.setDataSize(0);

		// If download queue is empty
		boolean queueEmpty = mFileDownloadQueue.isEmpty();
		
		// Make sure the first file request is not already in download queue
		if (queueEmpty || !isRequestInDownloadQueue(msg.getFileIndex())) {
			Log.d(getTag(), "Add to queue: "+msg.toString());
			// Only an empty queue triggers a send here. Otherwise the request waits until the head
			// finishes, because each call to endCurrentFileTransfer in this class is followed by
			// sendDownloadRequest.
			mFileDownloadQueue.addLast(new FileDownload(msg));
			
			// Send download request if queue was empty
			if (queueEmpty) {
				sendDownloadRequest();
			}
		}
	}
	
	/**
	 * The answer arrives as the filter response action; a send failure arrives as the initiator's
	 * failed-to-send action, and that fails the listing.
	 */
	private synchronized void sendDirectoryFileFilterRequest(byte aFilterType) {
		final DirectoryFileFilterRequestMessage dffr = new DirectoryFileFilterRequestMessage(aFilterType, getMaxGfdiMessageLength());
		Log.d(getTag(), "sendDirectoryFileFilterRequest: " + dffr.toString());

		Bundle bundle = new Bundle();
		bundle.putParcelable("com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE", dffr);
		initiateRequest("com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_VALUE_DIRECTORY_FILE_FILTER_REQUEST", bundle, getTag(), mContext);
	}

	/**
	 * Three outcomes: an accepted filter downloads the directory; the first rejection retries with
	 * NO_FILTER; a second rejection downloads the directory anyway. In every case the sub type
	 * filter is applied locally when the listing is parsed.
	 */
	private void processDirectoryFileFilterResponse(DirectoryFileFilterResponseMessage msg) {
		Log.d(getTag(), "processDirectoryFileFilterResponse: " + msg.toString());
		
		if (msg.getResponse() == 0) {
			
			// A file-ready message with index 0 stands for the directory itself.
			FileReadyMessage fMsg = new FileReadyMessage();
			fMsg.setFileIndex(0);
			
			processDirectory(fMsg);
			
		} else { // directory filter failed on remote device
			
			// send Directory File Filter Request with 'no filter' filter type
			if (attemptedNoFilterOption == false) { /* only retry once */
				Log.w(getTag(), "Remote device failed to apply PENDING_UPLOADS_ONLY directory filter. " +
						"Retrying Directory File Filter Request with NO_FILTER filter type.");
				attemptedNoFilterOption = true;
				sendDirectoryFileFilterRequest((byte) 0); // NO_FILTER

			} else { // fail from firmware - try edge's way
				Log.e(getTag(), "Unable to apply directory filter. The NO_FILTER directory filter has " +
						"failed. Retrying with Edge way.");
				FileReadyMessage fMsg = new FileReadyMessage();
				fMsg.setFileIndex(0);
				
				processDirectory(fMsg);
			}
		}
	}
	
	/**
	 * Queues the index with no destination folder and sends at once only when the queue was empty;
	 * within this class it is called only with index 0.
	 */
	public synchronized void processDirectory(FileReadyMessage msg) {
		Log.d(getTag(), "processFileReady: "+msg.toString());
		
		// If download queue is empty
		boolean queueEmpty = mFileDownloadQueue.isEmpty();
		
		// Make sure the first file request is not already in download queue
		if (queueEmpty || !isRequestInDownloadQueue(msg.getFileIndex())) {
			Log.d(getTag(), "Add to queue: "+msg.toString());
			
			mFileDownloadQueue.addLast(new FileDownload(msg));
			
			// Send download request if queue was empty
			if (queueEmpty) {
				sendDownloadRequest();
			}
		}
	}	
	
	/**
	 * Queues a file download into destDir, skipping an index already queued, and sends at once
	 * only when the queue was empty.
	 */
	public synchronized void processFileReady(FileReadyMessage msg, String destDir) {
		Log.d(getTag(), "processFileReady: "+msg.toString());
		
		// If download queue is empty
		boolean queueEmpty = mFileDownloadQueue.isEmpty();
		
		// Make sure the first file request is not already in download queue
		if (queueEmpty || !isRequestInDownloadQueue(msg.getFileIndex())) {
			Log.d(getTag(), "Add to queue: "+msg.toString());
			
			mFileDownloadQueue.addLast(new FileDownload(msg, destDir));
			
			// Send download request if queue was empty
			if (queueEmpty) {
				sendDownloadRequest();
			}
		}
	}
		
	/**
	 * Sends the head's request after a 500 ms pause and records the start time; an empty queue or
	 * a test-data head sends nothing.
	 */
	private synchronized void sendDownloadRequest() {
		if (!mFileDownloadQueue.isEmpty()) {
			if (mFileDownloadQueue.peekFirst().testData == true) {
				// Test Data
			} else {
				// Wait before sending the download request to the remote device.
				takeNap();
				
				// The start time is taken after the pause, so the pause is not counted in the
				// logged request duration.
				tmpDownloadRequestStartTime = System.currentTimeMillis();

				FileDownload fd = mFileDownloadQueue.peekFirst();
				if (fd != null && fd.request != null) {
					DownloadRequestMessage dr = new DownloadRequestMessage(fd.request);
					Log.d(getTag(), "Send download request: "+dr.toString());

					Bundle bundle = new Bundle();
					bundle.putParcelable("com.garmin.android.gfdi.filetransfer.downloadinitiator.extra.EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE", dr);
					initiateRequest("com.garmin.android.gfdi.filetransfer.downloadinitiator.extra.EXTRA_VALUE_DOWNLOAD_REQUEST", bundle, getTag(), mContext);
				}
			}
		}
	}
	
	/**
	 * Response 0 supplies the file size that completion is measured against. Any other value ends
	 * the head, deletes its file, reports the failure by kind and moves on to the next download.
	 */
	private synchronized void processDownloadRequestResponse(DownloadRequestResponseMessage msg) {
		Log.d(getTag(), "processDownloadRequestResponse: " + msg.toString());

		FileDownload currentDownload = mFileDownloadQueue.peekFirst();
		if (currentDownload != null) {
			final byte response = msg.getResponse();
			if (response == 0) {
				// Nothing is sent here; the data then arrives as transfer-data broadcasts.
				currentDownload.fileSize = msg.getFileSize();
			} else { // We can't download the necessary file FAIL
				Log.e(getTag(), "Can not download file ["+currentDownload.file.getAbsolutePath()+"]. " +
						"Remote device response is: "+DownloadRequestResponseMessage.responseTypeToString(response));
				
				endCurrentFileTransfer(true);								

				// determine what type of file was requested
				// generate appropriate error message
				StringBuilder description = new StringBuilder();
				
				if (currentDownload.request.getFileIndex() == 0) {
					// Uh oh!  This was a directory request!
					description.append("Unable to download directory from the remote device: ");
					description.append(DownloadRequestResponseMessage.responseTypeToString(response));
					broadcastDirectoryDownloadFailed(description.toString());

				} else if (currentDownload.request.getFileIndex() == GARMIN_DEVICE_XML_FILE_INDEX) {
					
					// Uh oh!  This was a GarminDevice.xml request!
					description.append("Unable to download GarminDevice.xml from the remote device: ");
					description.append(DownloadRequestResponseMessage.responseTypeToString(response));
					broadcastGarminDeviceDownloadFailed(description.toString());

				} else {  // Regular file
					
					description.append("Unable to download file [");
					description.append(currentDownload.file.getName());
					description.append("] from the remote device: ").append(
							DownloadRequestResponseMessage.responseTypeToString(response));
					broadcastFileDownloadFailed(currentDownload.request.getFileIndex(),
							currentDownload.fileDataType, currentDownload.fileDataSubType, description.toString());
				}
				Log.e(getTag(), description.toString());
				
				sendDownloadRequest();
			}
		}
	}
	
	/**
	 * Checks each chunk in order: whether a transfer is active, whether the offset matches, then
	 * the CRC. Only then is the chunk passed to the listing handler for index 0 or to the file
	 * writer for any other index.
	 */
	private synchronized void processFileTransferData(FileTransferDataMessage msg) {
		Log.d(getTag(), "processFileTransferData: " + msg.toString());
		
		if (msg != null) {
			FileDownload currentDownload = mFileDownloadQueue.peekFirst();
			if (currentDownload == null) {
				Log.e(getTag(), "Received file data while there is no download in progress. " +
						"Requesting remote device to abort download...");
				// With no head, the abort response carries offset 0, because the response reads
				// its offset from the head.
				sendFileTransferDataResponse((byte) 2);
				return;
			} else if (currentDownload.request.getDataOffset() != msg.getDataOffset()) {
				// An offset mismatch leaves the transfer in place, and the response carries the
				// offset still expected; for example, a chunk at 1500 after 1000 stored bytes gets
				// back 1000.
				sendFileTransferDataResponse((byte) 4);
				return;
			} else { 
				final byte[] msgData = msg.getData();
				// The seed is the device CRC of the previous chunk, 0 at the start, so each check
				// chains across all data received so far.
				final short calculatedCrc = 
						MessageBase.calculateCrc(msgData, 0, msgData.length, currentDownload.request.getCrcSeed());
				if (calculatedCrc != msg.getFileCrc()) {
					// A mismatch is reported to the listener, but the entry stays at the head with
					// its offset and seed unchanged, and this response arms the timer again.
					sendFileTransferDataResponse((byte) 3);
					broadcastFileDownloadFailed(currentDownload.request.getFileIndex(), 
							currentDownload.fileDataType, currentDownload.fileDataSubType,
							"Unable to download file successfully: ERROR_CRC_MISMATCH");
					return;
				} else {
					if (currentDownload.request.getFileIndex() == 0) {
						onDirectoryData(msgData, msg.getFileCrc(), currentDownload);
					} else {
						onFileData(msgData, msg.getFileCrc(), currentDownload);
					}
				}
			}
		}
	}

	/**
	 * Collects listing chunks in memory; the first chunk, marked by request byte 1, creates the
	 * DirectoryFileStructure sized from the reported file size.
	 */
	private synchronized void onDirectoryData(byte[] fileData, short fileCrc, FileDownload currentDownload) {
		Log.v(getTag(), "onDirectoryData: begin");
		
		if (currentDownload.request.getRequest() == 1) {

			currentDownload.dfs = new DirectoryFileStructure((int)currentDownload.fileSize);			
			currentDownload.request.setRequest((byte) 0);
		}
		
		currentDownload.dfs.writeData(fileData);
		
		// Example: for a size of 1200 and chunks of 500, 500 and 200, the offset moves 0, 500,
		// 1000, 1200, and only the last value equals the size and finishes.
		long nextDataOffset = currentDownload.request.getDataOffset() + fileData.length;  // Set next offset
		Log.d(getTag(), "onDirectoryData: current offset: " + currentDownload.request.getDataOffset()
				+ ", current data size: " + fileData.length
				+ ", next offset: " + nextDataOffset
				+ ", whole data size: " + currentDownload.fileSize);
		currentDownload.request.setDataOffset(nextDataOffset);
		currentDownload.request.setCrcSeed(fileCrc);
		// The acknowledgment is sent before completion handling, so it carries the advanced offset
		// while the entry is still queued.
		sendFileTransferDataResponse((byte) 0);
		
		if (nextDataOffset == currentDownload.fileSize) {
			// The entry leaves the queue and nothing is deleted; the parsed data stays in the dfs
			// held by currentDownload.
			endCurrentFileTransfer(false);
			
			// directory file transfer is complete
			int[] fileIndices = null;
			long[] fileSizes = null;
			byte[] fileTypes = null;
			byte[] fileSubTypes = null;
			
			// Entries are parsed with the current sub type filter, and each one goes into the
			// dictionary so that extract and archive can find it.
			FileReadyMessage[] msgList = currentDownload.dfs.getFileReadyMessages(mFileSubTypeFilters);
			if (msgList != null && msgList.length > 0) {
				Log.i(getTag(),"onDirectoryData: NUMBER OF FILES TO DOWNLOAD=" + msgList.length + ":\n");
				fileIndices = new int[msgList.length];
				fileSizes = new long[msgList.length];
				fileTypes = new byte[msgList.length];
				fileSubTypes = new byte[msgList.length];
				
				for (int i = 0; i < msgList.length; i++) {
					StringBuilder sb = new StringBuilder(msgList[i].toString());
					String fstName = FileDataType.FitSubType.getName(msgList[i].getFileSubType());
					if (fstName != null) {
						sb.append(" --> ").append(fstName);
					}
					sb.append("\n");
					Log.i(getTag(), sb.toString());
					
					fileIndices[i] = msgList[i].getFileIndex();
					fileSizes[i] = msgList[i].getFileSize();
					fileTypes[i] = msgList[i].getFileDataType();
					fileSubTypes[i] = msgList[i].getFileSubType();
					
					// Add to FileReady dictionary
					mFileDictionary.put(fileIndices[i], msgList[i]);
				}
				Log.d(getTag(), mFileDictionary.toString());
				
			} else {
				Log.i(getTag(), "onDirectoryData: NUMBER OF FILES TO DOWNLOAD=0");
			}			
			
			// The listener receives null arrays when no entries matched.
			broadcastRemoteDeviceFilesReady(fileIndices, fileSizes, fileTypes, fileSubTypes);
			sendDownloadRequest(); // Start the next download
		}
		Log.v(getTag(), "onDirectoryData: end");
	}
	
	/**
	 * Writes chunks to the entry's file: the first chunk opens the stream, replacing any earlier
	 * content, and later chunks append. On completion it delivers the file or the XML bytes;
	 * otherwise it reports progress.
	 */
	private synchronized void onFileData(byte[] fileData, short fileCrc, FileDownload currentDownload) {
		Log.v(getTag(), "onFileData: begin");
		
		if (currentDownload.request.getRequest() == 1) {
			try {
				// Create the output stream for the first time, or when transfer was restarted from scratch
				if (currentDownload.os != null) {
					currentDownload.os.close();
				}
				// Transfer timing starts at the first chunk, not at the download request.
				tmpFileTransferStartTime = System.currentTimeMillis();
				currentDownload.os = new FileOutputStream(currentDownload.file);
			} catch (IOException e) {
				StringBuilder description = new StringBuilder();
				description.append("Unable to save file [").append(currentDownload.file.getAbsolutePath()).append("]: ");
				description.append(e.getMessage());
				Log.e(getTag(), description.toString(), e);
				sendFileTransferDataResponse((byte) 2);
				endCurrentFileTransfer(true);
				broadcastFileDownloadFailed(currentDownload.request.getFileIndex(), 
						currentDownload.fileDataType, currentDownload.fileDataSubType, description.toString());
				sendDownloadRequest(); // Start the next download
				return;
			}
			// Clearing the marker makes later chunks skip the open step.
			currentDownload.request.setRequest((byte) 0);
		}
		
		try {
			currentDownload.os.write(fileData, 0, fileData.length);
			long nextDataOffset = currentDownload.request.getDataOffset() + fileData.length; // Set next offset
			Log.d(getTag(), "onFileData: current offset: " + currentDownload.request.getDataOffset()
					+ ", current data size: " + fileData.length
					+ ", next offset: " + nextDataOffset
					+ ", whole data size: " + currentDownload.fileSize);
			currentDownload.request.setDataOffset(nextDataOffset);
			currentDownload.request.setCrcSeed(fileCrc);
			// The acknowledgment is sent before completion handling, for the same reason as in
			// onDirectoryData.
			sendFileTransferDataResponse((byte) 0);
						
			if (nextDataOffset == currentDownload.fileSize) {												
				endCurrentFileTransfer(false);
				
				final long currTime = System.currentTimeMillis();
				// Example: a request sent at 0 ms, a first chunk at 300 ms and the last chunk at
				// 2300 ms give a transfer duration of 2000 and a request duration of 300.
				int tmpFileTransferDurationMillis = (int)(currTime - tmpFileTransferStartTime);
				int tmpDownloadRequestDurationMillis = (int)(currTime - tmpDownloadRequestStartTime) - tmpFileTransferDurationMillis;
				
			    Log.d(getTag(), "onFileData: File written to "+currentDownload.file.getAbsolutePath()+"; "+
			    		"fileSize="+currentDownload.fileSize+", fileDate="+currentDownload.fileDate);								
			    
			    if (currentDownload.request.getFileIndex() == GARMIN_DEVICE_XML_FILE_INDEX) {
			    
			    	// The device XML is read into memory and its temp file deleted; regular files
			    	// stay on disk and are handed over as a File.
			    	byte[] content = FileUtil.readFile(currentDownload.file);
				    Log.d(getTag(), FileUtil.readTextFile(currentDownload.file));
				    currentDownload.file.delete();
				    broadcastGarminDeviceDownloadComplete(content);
			    
			    } else {
			    	
			    	broadcastFileDownloadComplete(currentDownload.request.getFileIndex(), currentDownload.file);
			    }
								
				// DOWNLOAD COMPLETE - Log Some File Statistics
				String s1 = "\n* File=" + currentDownload.file.getAbsolutePath();
				String s2 = "\n* File Size (bytes)=" + currentDownload.fileSize;
				String s3 = "\n* Download Request Duration (ms)=" + tmpDownloadRequestDurationMillis;
				String s4 = "\n* File Transfer Duration (ms)=" + tmpFileTransferDurationMillis;
				String s5 = "\n* Root Dir=" + mContext.getFilesDir().toString();
				Log.i(getTag(),"\n********** TRANSFER STATISTICS **********"+s1+s2+s3+s4+s5 +"\n*****************************************");
				
				sendDownloadRequest(); // Start the next download
			} else { // Transfer is still running - throw a progress update
				// Progress is the new offset, so it counts every byte stored so far; an offset of
				// 0 reports nothing.
				long bytesTransferred = 0;
				if (currentDownload != null && currentDownload.request != null) {
					bytesTransferred = currentDownload.request.getDataOffset();
				}
				if (bytesTransferred > 0) {
					Log.v(getTag(), "Declare bytesTransferred="+bytesTransferred
							+" of "+currentDownload.fileSize+" bytes ("+currentDownload.file+")");
					if (currentDownload.request.getFileIndex() == GARMIN_DEVICE_XML_FILE_INDEX) {						
						broadcastGarminDeviceDownloadProgress(bytesTransferred);						
					} else {
						broadcastFileDownloadProgress(currentDownload.request.getFileIndex(), bytesTransferred);
					}
				}
			}
		} catch (IOException e) {
			StringBuilder description = new StringBuilder();
			description.append("Problem writing data to file. Requesting transfer abort remote device: ");
			description.append(e.getMessage());
			Log.w(getTag(), description.toString());
			// A write failure aborts the transfer, deletes the partial file, reports the failure
			// and starts the next download.
			sendFileTransferDataResponse((byte) 2);
			endCurrentFileTransfer(true);
			broadcastFileDownloadFailed(currentDownload.request.getFileIndex(), 
					currentDownload.fileDataType, currentDownload.fileDataSubType, description.toString());
			sendDownloadRequest(); // Start the next download
		}
		Log.v(getTag(), "onFileData: end");
	}
	
	/**
	 * Builds the per-chunk answer with the head's current offset, or 0 when there is no head, and
	 * arms the timer for every response except abort code 2.
	 */
	private synchronized void sendFileTransferDataResponse(byte responseType) {
		FileTransferDataResponseMessage response = new FileTransferDataResponseMessage();
		response.setMessageStatus(0);
		response.setResponse(responseType);
		long dataOffset = 0;
		if (mFileDownloadQueue.peekFirst() != null) {
			dataOffset = mFileDownloadQueue.peekFirst().request.getDataOffset();
		}
		response.setNextDataOffset(dataOffset);

        Log.d(getTag(), "sendFileTransferDataResponse: " + response.toString());
        try {
        	// Keep monitoring unless the transfer is being aborted
        	boolean willContinue = (responseType != 2);
			if (willContinue) {
				// The timer is armed before writing, so a response that fails to send still ends
				// in a timeout.
				startFileTransferMonitoring();
			}
			writeMessage(response);
		} catch (IOException e) {
			Log.e(getTag(), "Unable to send file transfer data response: " + e.getMessage());
		}
	}
	
	/**
	 * Polls the head off the queue, stops the timer, closes its stream and, if asked, deletes its
	 * file; nothing happens when the queue is empty. Callers send any final response first,
	 * because that response reads the head.
	 */
	private synchronized void endCurrentFileTransfer(boolean removeFile) {
		if (mFileDownloadQueue != null && !mFileDownloadQueue.isEmpty()) {
			stopFileTransferMonitoring();
			FileDownload currentDownload = mFileDownloadQueue.pollFirst();
			if (currentDownload.os != null) {
				try {
					currentDownload.os.close();
				} catch(IOException e) { /* ignore */ }
			}
			if (removeFile) {
				if (currentDownload.file != null) {
					currentDownload.file.delete();
				}
			}
		}
	}
	
	/**
	 * The outcome returns as the set-file-flags sent or failed action, which
	 * onReceiveLocalBroadcast matches to the oldest pending archive.
	 */
	private synchronized void sendSetFileFlags(int fileIndex, byte flags) {
		// Mark Archived
		byte modifiedFlags = DirectoryFileStructure.setFlag((byte) 16, flags);
				
		Bundle bundle = new Bundle();
		bundle.putParcelable("com.garmin.android.filetransfer.setfileflagsinitiator.extra.EXTRA_NAME_SET_FILE_FLAGS_MESSAGE",
			new SetFileFlagsMessage(fileIndex, modifiedFlags));
		initiateRequest("com.garmin.android.filetransfer.setfileflagsinitiator.extra.EXTRA_VALUE_SET_FILE_FLAGS", bundle, getTag(), mContext);
	}
	
	private DataTransferListener getDataTransferListener() {
		return dataTransferListener;
	}
	
	/**
	 * Replaces any earlier listener; passing null stops all callbacks.
	 */
	public void setDataTransferListener(DataTransferListener listener) {
		dataTransferListener = listener;
	}
	
	/**
	 * Each broadcast method calls the listener directly on the current thread, and does nothing
	 * when no listener is set.
	 */
	private void broadcastRemoteDeviceFilesReady(int[] fileIndices, long[] fileSizes, byte[] fileTypes, byte[] fileSubTypes) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onDirectoryListCompleted(fileIndices, fileSizes, fileTypes, fileSubTypes);
		}
	}
	
	private void broadcastDirectoryDownloadFailed(String failureReason) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onDirectoryListFailure(failureReason);
		}
	}
	
	private void broadcastFileDownloadComplete(int aFileIndex, File aFile) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileDownloadCompleted(aFileIndex, aFile);
		}
	}
	
	private void broadcastFileDownloadFailed(int aFileIndex, byte aFileDataType, byte aFileDataSubType, String failureReason) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileDownloadFailure(aFileIndex, aFileDataType, aFileDataSubType, failureReason);
		}
	}
	
	private void broadcastFileDownloadProgress(int aFileIndex, long bytesTransferred) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileDownloadProgress(aFileIndex, bytesTransferred);
		}		
	}
	
	private void broadcastFileArchived(int aFileIndex) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileArchiveCompleted(aFileIndex);
		}				
	}
	
	private void broadcastFileArchivingFailure(int aFileIndex, String failureReason) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileArchiveFailure(aFileIndex, failureReason);
		}
	}
	
	private void broadcastGarminDeviceDownloadComplete(byte[] content) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onGarminDeviceDownloadCompleted(content);
		}
	}
	
	private void broadcastGarminDeviceDownloadFailed(String failureReason) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onGarminDeviceDownloadFailure(failureReason);
		}
	}
	
	private void broadcastGarminDeviceDownloadProgress(long bytesTransferred) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onGarminDeviceDownloadProgress(bytesTransferred);
		}
	}
	
	private void broadcastFileReady(int aFileIndex, long aFileSize, byte aFileDataType, byte aFileDataSubType) {
		DataTransferListener listener = getDataTransferListener();
		if (listener != null) {
			listener.onFileReady(aFileIndex, aFileSize, aFileDataType, aFileDataSubType);
		}
	}
	
	/**
	 * Closes any open streams before dropping the entries; the files themselves are left in place.
	 */
	private void clearDownloadQueue() {
		for (FileDownload fd : mFileDownloadQueue) {
			if (fd.os != null) {
				try {
					fd.os.close();
				} catch (IOException e) { /* ignore */ }
			}
		}
		mFileDownloadQueue.clear();
	}
	
	/** 
	 * Determine if a download queue already contains a download request message
	 * associated with the given fileIndex.
	 */
	private synchronized boolean isRequestInDownloadQueue(int fileIndex) {
		for (FileDownload fd : mFileDownloadQueue) {
			if (fd.request.getFileIndex() == fileIndex) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Handles a device request to create a file. An entry with a random index goes to the head of
	 * the queue, and that index is returned to the device in a success response; if the response
	 * cannot be written, the entry is removed again.
	 */
	private void processCreateFileRequest(CreateFileRequestMessage msg, String destDir) {
		Log.d(getTag(), "processCreateFileRequest: "+msg.toString());
		
		FileDownload fd = new FileDownload(msg, destDir);
		// Add to the beginning of the queue for immediate processing.
		mFileDownloadQueue.addFirst(fd);
		
		CreateFileResponseMessage response = new CreateFileResponseMessage();
		response.setMessageStatus(0);
		response.setResponse((byte) 0);
		// The device uses this index in its following upload request, which
		// processUploadFileRequest matches against the head.
		response.setFileIndex(fd.request.getFileIndex());
		try {
			writeMessage(response);
		} catch (IOException e) {
			Log.e(getTag(), "Unable to send create file response: " + e.getMessage());
			mFileDownloadQueue.remove(fd);
		}

		Log.d(getTag(), "Added file index ("+fd.request.getFileIndex()+") for create file request.");
	}
	
	/**
	 * Approves an upload only for the head entry's index. It sets the entry's size to the device's
	 * maximum and restarts the offset and seed at 0; any other index gets response 1.
	 */
	private void processUploadFileRequest(UploadRequestMessage msg) {
		Log.d(getTag(), "processUploadFileRequest: "+msg.toString());

		FileDownload fd = mFileDownloadQueue.peekFirst();
		
		UploadResponseMessage response = new UploadResponseMessage();
		response.setMessageStatus(0);	
		if (fd != null && fd.request.getFileIndex() == msg.getFileIndex()) { // last request was already processed - approved!
			fd.fileSize = msg.getMaxSize();
			response.setResponse((byte) 0);
			response.setMaxFileSize(fd.fileSize);
			response.setDataOffset(0);
			fd.request.setDataOffset(0);
			response.setCrcSeed(0);
			fd.request.setCrcSeed((short)0);						
			Log.d(getTag(), "processUploadFileRequestMessage() ("+msg.getFileIndex()+") processed.");
		} else {
			response.setResponse((byte) 1);
			Log.d(getTag(), "processUploadFileRequestMessage() ("+msg.getFileIndex()+") does not exist.");
		}
		try {
			writeMessage(response);
		} catch (IOException e) {
		}
	}
		
	/**
	 * Blocks the calling thread for 500 ms; an interrupt just ends the pause early.
	 */
	private void takeNap() {
		// Wait before sending the download request to the remote device.
		try {
			Thread.sleep(DEFAULT_DELAY_BETWEEN_DOWNLOADS_MILLIS);
		} catch (InterruptedException e) {
			// Don't care.
		}		
	}
	
	/**
	 * Replaces any pending timeout with a new one five seconds out. The flag is cleared while old
	 * posts are removed, then set again before the new post.
	 */
	private void startFileTransferMonitoring() {
		Log.v(getTag(), "startFileTransferMonitoring()");
		abortFileTransferCallback.disable();
		fileTransferHandler.removeCallbacks(abortFileTransferCallback);
		fileTransferHandler.removeCallbacks(null);
		abortFileTransferCallback.enable();
		fileTransferHandler.postDelayed(abortFileTransferCallback, FILE_TRANSFER_DATA_TIMEOUT_MILLIS);
	}
	
	/**
	 * Disables the callback as well as removing it, so a run already waiting for the monitor finds
	 * it disabled and returns without acting.
	 */
	private void stopFileTransferMonitoring() {
		Log.v(getTag(), "stopFileTransferMonitoring()");
		abortFileTransferCallback.disable();		
		fileTransferHandler.removeCallbacks(abortFileTransferCallback);
		fileTransferHandler.removeCallbacks(null);
	}
}
