/* Stand-in for a fingerprint RD service (a device app that no registry serves; the reader is a device): it answers
 * the intent "in.gov.uidai.rdservice.fp.CAPTURE" with PID data (extra "PID_DATA") built from the request's
 * PID_OPTIONS: a capture of the requested finger count, type, format and PID version, or error 710 when the
 * options can't be read. */
package rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class CaptureActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("PID_DATA", pidData(getIntent().getStringExtra("PID_OPTIONS"))));
        finish();
    }

    static String pidData(String options)
    {
        Element opts;
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(options))).getDocumentElement();
            opts = (Element) root.getElementsByTagName("Opts").item(0);
            if (!"PidOptions".equals(root.getTagName()) || opts == null) throw new IllegalArgumentException();
        } catch (Exception e)
        {
            return "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\"/></PidData>";
        }
        String fCount = opts.getAttribute("fCount");
        String data = Base64.encodeToString(("fingerprint:" + fCount + ":" + opts.getAttribute("fType") + ":" + System.nanoTime()).getBytes(), Base64.NO_WRAP);
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + opts.getAttribute("fType")
                + "\" nmPoints=\"32\" qScore=\"78\"/><DeviceInfo dpId=\"STANDIN.RD\" rdsId=\"STANDIN.RD.001\" rdsVer=\"1.0\" mi=\"STANDIN\" dc=\"standin-device\"/>"
                + "<Skey ci=\"" + opts.getAttribute("env") + "\">c2Vzc2lvbmtleQ==</Skey><Hmac>aG1hYw==</Hmac>"
                + "<Data type=\"" + ("0".equals(opts.getAttribute("format")) ? "X" : "P") + "\" pidVer=\"" + opts.getAttribute("pidVer") + "\">" + data + "</Data></PidData>";
    }
}
