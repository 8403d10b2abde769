package IxroTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web application started in Jetty as the launcher starts it. */
class StartTest
{
  static Server server;
  static String base;
  static HttpClient http = HttpClient.newHttpClient();

  @BeforeAll
  static void start() throws Exception
  {
    server = Launcher.start(0);
    base = "http://127.0.0.1:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/IxroTor/";
  }

  @AfterAll
  static void stop() throws Exception { server.stop(); }

  static HttpResponse<String> get(String path, String... headers) throws Exception
  {
    HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
    for (int i = 0; i < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
    return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
  }

  @Test
  void webApiWithoutCredentialsIsRefused() throws Exception
  {
    HttpResponse<String> r = get("API/orders");
    assertEquals(403, r.statusCode());
    assertEquals("UNAUTHORIZED", r.body());
  }

  @Test
  void basicAuthenticationIsPerformedThenRefusedByTheAbstractCheck() throws Exception
  {
    PrintStream err = System.err;
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    System.setErr(new PrintStream(trace, true));
    HttpResponse<String> r;
    try { r = get("API/orders", "Authorization", "Basic dXNlcjpwYXNz"); }
    finally { System.setErr(err); }
    assertEquals(403, r.statusCode());
    assertEquals("UNAUTHORIZED", r.body());
    assertTrue(trace.toString().contains("performing basic authentication"), trace.toString());
  }

  @Test
  void comRequestIsAnsweredAndEndsItsSession() throws Exception
  {
    String cookie = get("API/orders").headers().firstValue("Set-Cookie").orElseThrow().split(";")[0];
    HttpResponse<String> com = get("servletcom", "Cookie", cookie);
    assertEquals(200, com.statusCode());
    assertEquals("COM OK", com.body());
    // the session is gone: the next request with its cookie gets a new one
    assertTrue(get("API/orders", "Cookie", cookie).headers().firstValue("Set-Cookie").isPresent());
  }
}
