package com.app.supermulti.Dto.Response;

// Reply of an ApiService route that no screen in the sources reads yet: no members until a caller needs them.
public class BankListRes {
}
