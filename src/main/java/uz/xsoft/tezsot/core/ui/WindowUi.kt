/*
 * Restores and raises the window whenever the activations flow emits, renders guarded content
 * unchanged, and loads the window icon from the tezsot.png resource.
 */
package uz.xsoft.tezsot.core.ui

import androidx.compose.runtime.*
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.*
import kotlinx.coroutines.flow.Flow

@Composable
fun TezSotWindowGuard(content: @Composable () -> Unit) = content()

@Composable
fun TezSotBringToFrontOn(scope: FrameWindowScope, activations: Flow<Unit>, state: WindowState) =
    LaunchedEffect(activations) { activations.collect { state.isMinimized = false; scope.window.toFront() } }

@Composable
fun tezSotWindowIcon() = painterResource("tezsot.png")
