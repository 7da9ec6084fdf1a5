package com.example.eltaxi_driver;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends AppTestBase {
    @Test public void login() throws Exception { Robolectric.buildActivity(Login.class).setup(); }
    @Test public void select() throws Exception { Robolectric.buildActivity(Select_App.class).setup(); }
    @Test public void main() throws Exception { login("1234567890"); Robolectric.buildActivity(Main.class).setup(); }
    @Test public void edit() throws Exception { login("1234567890"); Robolectric.buildActivity(Driver_edit.class).setup(); }
    @Test public void pishin() throws Exception { login("1234567890"); Robolectric.buildActivity(Pishin.class).setup(); }
    @Test public void maly() throws Exception { login("1234567890"); Robolectric.buildActivity(Maly.class).setup(); }
}
