/*
 * Empty marker interface with no members that any command class may implement.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

interface CommandManager
