/*
 * Supplies the output stream an upload writes into, backed by a vault document. The first
 * getTarget call opens a stream for the document revision and vault name. Later calls reopen the
 * same vault document by the UUID of the previous stream, replacing _vaultStream. The returned
 * stream is buffered with a configurable block size. getFileSize and getVaultDocUUID report on the
 * current stream, so they are meaningful only after getTarget has succeeded.
 */
package com.lanvebex.pprnblcabase.upload;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DocumentUtilities;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.VaultDocOutputStream;
import com.lanvebex.enovwebsrvr.ews0infra.utils.VaultUtilities;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.lanvebex.pprnblcabase.utils.MessageStack;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public class VaultFileUploader
    extends BaseUploader
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.VaultFileUploader";

    /**
     * Null until getTarget first succeeds; each later call replaces it.
     */
    private VaultDocOutputStream _vaultStream;
    private ENOVIDataObject _docRev;
    private String _vaultName;
    private ENOVILogonToken _logonToken;
    /**
     * Receives error messages pushed when opening the stream fails.
     */
    private CATSession _session;

    public VaultFileUploader(UploadListener listener,
                             ENOVIDataObject docRev,
                             String vaultName,
                             ENOVILogonToken logonToken)
    {
      // Takes the session current at construction time, not when getTarget later runs.
      this(listener, docRev, vaultName, logonToken, CATSession.getCurrentSession());
    }

    public VaultFileUploader(UploadListener listener,
                             ENOVIDataObject docRev,
                             String vaultName,
                             ENOVILogonToken logonToken,
                             CATSession session)
    {
      super(listener);
      _docRev = docRev;
      _vaultName = vaultName;
      _logonToken = logonToken;
      _session = session;
    }

    /**
     * Returns a buffered stream over the vault document, or null if the stream could not be
     * obtained or an exception was caught.
     */
    public OutputStream getTarget()
    {
        OutputStream outputStream = null;
        WSTrace traceP = WSTraceMgr.startMethod(TRACE_NAME, "VaultFileUploader::getTarget()");

        try
        {
            if(_vaultStream == null)
            {
                traceP.println("start a vault transaction");
                _vaultStream = DocumentUtilities.getVaultDocOutputStream(_docRev, _vaultName, _logonToken);

                traceP.println("new _vaultStream = " + _vaultStream);
                if (_vaultStream == null)
                {
                  traceP.printError("failed to get vault document output stream");
                  return null;
                }
            }
            else
            {
                traceP.println("open new stream for existing vault document");

                // The UUID from the previous stream makes the new stream target the same vault
                // document.
                byte[] uuid = _vaultStream.getVaultDocUUID();
                if (uuid == null)
                {
                  traceP.println("vaultDocUUID is null");
                  return null;
                }

                _vaultStream = VaultUtilities.getVaultDocOutputStream(uuid, _logonToken);

                // If reopening fails, _vaultStream is left null, so the next call takes the first
                // branch and opens by document revision again.
                if (_vaultStream == null)
                {
                  traceP.printError("failed to get vault document output stream");
                  return null;
                }
            }

            // Without the VaultClient_BlockSize property, the buffer is 1048576 bytes (1 MiB).
            int bufferSize = PropertyManager.getIntegerValue("VaultClient", "VaultClient_BlockSize", 1048576);
            outputStream = new BufferedOutputStream(_vaultStream, bufferSize);
        }
        catch (Exception e)
        {
            // Exceptions other than ENOVWebException are only traced and push no message; in every
            // case null is returned.
            traceP.printError(e);
            // Push error message in the message stack
            if(e instanceof ENOVWebException)
            {
                ENOVWebException enowe = (ENOVWebException)e;
                MessageStack.pushMessages(enowe, _session, false);
            }
        }
        finally
        {
            traceP.endMethod();
        }

        return outputStream;

    }

    public long getFileSize()
    {
        // Returns -1 until a vault stream exists.
        return _vaultStream != null ? _vaultStream.getFileSize() : -1;
    }

    public byte[] getVaultDocUUID()
    {
       // Returns null until a vault stream exists.
       return _vaultStream != null ? _vaultStream.getVaultDocUUID() : null;
    }
}
