package com.app.supermulti.Dto.Response;

public class getslablistres_dto {
}
