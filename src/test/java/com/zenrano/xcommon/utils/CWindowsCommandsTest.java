package com.zenrano.xcommon.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the Windows programs' stand-ins of stubs/windows, which the pom puts first on the PATH,
 * with the registry data of src/test/resources/registry.txt.
 */
public class CWindowsCommandsTest {

	// Processes, services, commands and registry
	@Test
	public void windowsCommands(@TempDir File folder) throws Exception {
		String name = "xcprobe" + (System.nanoTime() % 100000);
		File program = new File(folder, name);
		Files.copy(new File("/bin/sleep").toPath(), program.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		Process process = new ProcessBuilder(program.getPath(), "60").start();
		try {
			assertTrue(CUtils.isProcessRunning(name));
			CUtils.killIfNeeded(name.substring(0, name.length() - 1));
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
			assertFalse(CUtils.isProcessRunning(name));
			assertFalse(CUtils.killProcess(name));
		} finally {
			process.destroyForcibly();
		}

		String service = "Xcommon Test " + name;
		assertEquals(0, CRuntimeUtils.startService(service));
		assertTrue(CRuntimeUtils.isServiceStarted(service));
		// a part of a started service's name is not a started service
		assertFalse(CRuntimeUtils.isServiceStarted("Test " + name));
		assertEquals(2, CRuntimeUtils.startService(service));
		assertEquals(0, CRuntimeUtils.stopService(service));
		assertFalse(CRuntimeUtils.isServiceStarted(service));
		assertEquals(2, CRuntimeUtils.stopService(service));
		assertEquals(-1, CRuntimeUtils.returnErrorCodeFromExec("no-such-program-here"));
		assertEquals("ab", CRuntimeUtils.returnOutputStreamCodeFromExec("printf a\\nb"));

		assertEquals("C:\\Program Files\\Xcommon", CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Xcommon\\Install", CRegistryUtils.TYPE_REG_SZ));
		assertEquals("%USERPROFILE%\\AppData\\Local\\Temp", CRegistryUtils.getRegistryValue("HKEY_CURRENT_USER\\Environment", CRegistryUtils.TYPE_REG_EXPAND_SZ));
		assertEquals("0x64", CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Xcommon\\Limits", CRegistryUtils.TYPE_REG_DWORD));
		assertNull(CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Xcommon\\Limits", CRegistryUtils.TYPE_REG_SZ));
		assertNull(CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Missing", CRegistryUtils.TYPE_REG_SZ));
		// backslashes in keys and values are kept as they are, and /v asks for one value of a key
		assertEquals("C:\\Program Files\\Xcommon\\bin", CRegistryUtils.getRegistryValue("HKEY_CURRENT_USER\\Software\\tools", CRegistryUtils.TYPE_REG_SZ));
		assertEquals("Alice Martin", CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Xcommon\\Owner /v Name", CRegistryUtils.TYPE_REG_SZ));
		assertNull(CRegistryUtils.getRegistryValue("HKEY_LOCAL_MACHINE\\SOFTWARE\\Xcommon\\Owner /v Missing", CRegistryUtils.TYPE_REG_SZ));
	}
}
