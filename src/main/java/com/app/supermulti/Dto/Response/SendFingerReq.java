package com.app.supermulti.Dto.Response;

// Body of an ApiService route (Ekyc) that no screen in the sources builds yet: no members until a caller needs them.
public class SendFingerReq {
}
