package com.selbevia.gsk.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the example app's own server, which nobody can have here: a small HTTP server on
 * 127.0.0.1 and a free port whose GET /echo?msg=... answers {"state":"ok","msg":"echo: ..."},
 * built from the request it gets.
 */
public class EchoServer {
    private final HttpServer server;

    private EchoServer(HttpServer server) {
        this.server = server;
    }

    public static EchoServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String msg = "";
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("msg=")) msg = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("state", "ok");
                answer.addProperty("msg", "echo: " + msg);
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return new EchoServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
