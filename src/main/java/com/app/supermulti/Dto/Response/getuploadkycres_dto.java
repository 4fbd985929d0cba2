package com.app.supermulti.Dto.Response;

public class getuploadkycres_dto {
}
