/*
 * Carries one download from request to result. _initialize records the job name and target module.
 * _download stores the URL and queues SubmitJob on httputils2service with this job. The service
 * then writes the result fields on another thread before handing the job back, so read them only
 * once JobDone has arrived. _getstring decodes the body as text.
 */
package mitalix.wma.music.player;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * One download. httputils2service runs it and fills _success, _errormessage and the body, then
 * raises JobDone(job) on the target module.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Unlike the other classes, this one runs no _class_globals; the fields keep their
        // declared starting values.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public String _link = "";
    /**
     * Stays empty unless a download succeeds, so _getstring gives "" for a failed job.
     */
    public byte[] _body = new byte[0];
    public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
        innerInitialize(_ba);
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }
    // The service is started if needed and runs the request off the main thread.
    public String  _download(String _url) throws Exception{
        _link = _url;
        // CallSubDelayed2 queues the call instead of running it now, so _download returns at once.
        Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
        return "";
    }
    public String  _getstring() throws Exception{
        // Always decodes as UTF-8, whatever charset the server declared.
        return new String(_body, StandardCharsets.UTF_8);
    }
}
