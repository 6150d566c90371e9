package com.melsabex.assistant.ahiber;

import java.util.List;

/**
 * The outcome of one database call: a value or a list of rows, and a message when it failed.
 */
public class Result<T> {

	private int requestId;
	private T data;
	private List<T> list;
	private String message;

	public Result(T data) {
		this.data = data;
	}

	public Result(T data, String message) {
		this.data = data;
		this.message = message;
	}

	public Result(int requestId, T data) {
		this.requestId = requestId;
		this.data = data;
	}

	public Result(int requestId, T data, String message) {
		this(requestId, data);
		this.message = message;
	}

	public Result(int requestId, List<T> list) {
		this.requestId = requestId;
		this.list = list;
	}

	public T getData() {
		return data;
	}

	public List<T> getList() {
		return list;
	}

	public String getMessage() {
		return message;
	}
}
