package com.lanvevel.android.fishfigure.models.user;

// Media.SyncPutCallback is declared inside Media.
